// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the common type of NBT values.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();

    /** getAsString */
    String m_7916_();
}
