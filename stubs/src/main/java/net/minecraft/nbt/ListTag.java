// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an ordered list of NBT values.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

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
        // Any tag type is accepted; Minecraft's ListTag throws on a type other than its elements'.
        items.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return items.remove(index);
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
}
