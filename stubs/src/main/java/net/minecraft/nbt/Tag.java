// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the common type of NBT values.
package net.minecraft.nbt;

public interface Tag {
    /** Deep copy. */
    Tag m_6426_();

    /** The value as text. */
    String m_7916_();

    /** NBT type number (1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array). */
    int typeId();
}
