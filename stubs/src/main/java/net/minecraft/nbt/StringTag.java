// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a text NBT value.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    /** valueOf */
    public static StringTag m_129297_(String value) {
        // Null becomes an empty string here; Minecraft's valueOf throws on null.
        return new StringTag(value == null ? "" : value);
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag t && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + value + "\"";
    }
}
