// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an ordered list of NBT values.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    public ListTag() {
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return items.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        items.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return items.remove(index);
    }

    /** getString(index): "" when out of range or not text. */
    public String m_128778_(int index) {
        if (index >= 0 && index < items.size() && items.get(index) instanceof StringTag s) {
            return s.m_7916_();
        }
        return "";
    }

    /** getCompound(index): an empty compound when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < items.size() && items.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    /** Type of the elements (0 when empty). */
    public int elementType() {
        return items.isEmpty() ? 0 : items.get(0).typeId();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : items) {
            copy.items.add(t.m_6426_());
        }
        return copy;
    }

    @Override
    public String m_7916_() {
        return items.toString();
    }

    @Override
    public int typeId() {
        return 9;
    }
}
