// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the mods found at startup, available before mods are constructed.
package net.minecraftforge.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private final Map<String, ModFileInfo> files = new LinkedHashMap<>();

    LoadingModList(Set<String> modIds) {
        for (String id : modIds) {
            files.put(id, new ModFileInfo(id));
        }
    }

    public ModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
