// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the context of the mod being constructed; collects its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static volatile ModLoadingContext current = new ModLoadingContext("minecraft");

    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public List<ModConfig> configs() {
        return Collections.unmodifiableList(configs);
    }

    /**
     * Forge has no begin(). This swaps the context get() returns for one with an empty config
     * list.
     */
    public static ModLoadingContext begin(String modId) {
        current = new ModLoadingContext(modId);
        return current;
    }
}
