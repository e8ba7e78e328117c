// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an object that writes itself to and reads itself from NBT.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
