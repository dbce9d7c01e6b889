// Stand-in for NeoForge's ModConfigSpec: commented values kept in a TOML file through NightConfig.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the saved values from the file, and writes the defaults of those it lacks. */
    public void load(Path path) {
        this.file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        this.file.load();
        for (ConfigValue<?> value : this.values) {
            // Only a missing key gets its default; a value already in the file is kept even if its
            // type is wrong, whereas NeoForge corrects such values against the spec.
            if (!this.file.contains(value.path)) {
                this.file.set(value.path, value.defaultValue);
                this.file.setComment(value.path, value.comment);
            }
        }
        this.file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String path, T defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = this.comment;
            this.comment = null;
            this.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(this.values);
            this.values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        String comment;
        ModConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The default until the spec is bound to its file. */
        public T get() {
            return this.spec.file == null ? this.defaultValue : read(this.spec.file);
        }

        T read(CommentedFileConfig file) {
            return file.get(this.path);
        }

        public void set(T value) {
            this.spec.file.set(this.path, value);
        }

        public void save() {
            this.spec.file.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    /** Kept in the file by the constant's name. */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue);
        }

        @Override
        T read(CommentedFileConfig file) {
            return file.getEnum(this.path, this.defaultValue.getDeclaringClass());
        }
    }
}
