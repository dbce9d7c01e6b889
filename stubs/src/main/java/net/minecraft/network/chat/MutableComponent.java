// Stand-in for Minecraft's MutableComponent: a translation key resolved by the English language of every
// mod on the class path (assets/<modid>/lang/en_us.json); a missing key shows as the key itself.
package net.minecraft.network.chat;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.neoforged.fml.loading.LoaderAgent;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String key;

    MutableComponent(String key) {
        this.key = key;
    }

    /** Colours are the renderer's business; the text stays as it is. */
    public MutableComponent withStyle(ChatFormatting format) {
        // This stub ignores the format, while Minecraft's withStyle applies it to this component's
        // style.
        return this;
    }

    @Override
    public String getString() {
        return language().getOrDefault(this.key, this.key);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL toml : LoaderAgent.modsTomls()) {
                    for (Config mod : new TomlParser().parse(toml).<List<Config>>get("mods")) {
                        String file = "assets/" + mod.get("modId") + "/lang/en_us.json";
                        for (URL json : Collections.list(ClassLoader.getSystemResources(file))) {
                            try (Reader reader = new InputStreamReader(json.openStream(), StandardCharsets.UTF_8)) {
                                language.putAll(new Gson().fromJson(reader, Map.class));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
