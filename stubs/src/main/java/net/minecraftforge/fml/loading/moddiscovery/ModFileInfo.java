// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): what the loader knows about one mod's file (here, just its id).
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    public ModFileInfo(String modId) {
    }
}
