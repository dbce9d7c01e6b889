// Stand-in for NeoForge's ModContainer: a mod's id, and its configs bound to their files.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Binds the spec to config/<modid>-<type>.toml under the game directory (the working directory). */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path.of("config").toFile().mkdirs();
        spec.load(Path.of("config", this.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
