// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): what the loader knows about one mod's file (here, just its id).
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    private final String modId;

    public ModFileInfo(String modId) {
        this.modId = modId;
    }

    /** Stand-in helper: the id of the mod in the file. */
    public String modId() {
        return modId;
    }
}
