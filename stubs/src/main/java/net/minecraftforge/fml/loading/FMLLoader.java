// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): early loader state: the physical side and the mods found.
package net.minecraftforge.fml.loading;

import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    private static volatile LoadingModList loadingModList = new LoadingModList(Set.of());

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    /**
     * The side is ignored in this stub, unlike Forge, whose FMLLoader reports it through
     * getDist().
     */
    public static void setUp(Dist side, Set<String> modIds) {
        loadingModList = new LoadingModList(modIds);
    }
}
