// Stand-in for Forge 47's ModLoadingContext: records the configs the loading mod registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        // Throws when no mod is loading, unlike Forge, which gives a default context.
        if (current == null) throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    /** Host method: a fresh context for the mod about to be constructed. */
    public static void begin(String modId) {
        current = new ModLoadingContext(modId);
    }

    /** Host method: the configs registered so far, in order. */
    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
