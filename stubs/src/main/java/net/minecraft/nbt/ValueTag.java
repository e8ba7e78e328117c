// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a number, boolean or UUID stored in a CompoundTag.
package net.minecraft.nbt;

import java.util.UUID;

/** Stand-in only: one class for the numeric tags and the UUID (int array) tag. */
public final class ValueTag implements Tag {
    private final int typeId;
    private final Object value;

    public ValueTag(int typeId, Object value) {
        this.typeId = typeId;
        this.value = value;
    }

    public Object value() {
        return value;
    }

    public Number number() {
        return value instanceof Number n ? n : 0;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return String.valueOf(value);
    }

    public boolean isUUID() {
        return value instanceof UUID;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && t.typeId == typeId && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + typeId;
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
