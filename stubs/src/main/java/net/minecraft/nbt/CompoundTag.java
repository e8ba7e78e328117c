// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a keyed map of NBT values.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; Minecraft's CompoundTag uses a HashMap, so key order in
     * iteration and output differs.
     */
    private final Map<String, Tag> values = new LinkedHashMap<>();

    private Number number(String key) {
        return values.get(key) instanceof ValueTag v ? v.number() : 0;
    }

    public Tag m_128365_(String key, Tag tag) {
        return values.put(key, tag);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, new ValueTag(3, value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, new ValueTag(4, value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        values.put(key, new ValueTag(6, value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, StringTag.m_129297_(value));
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, new ValueTag(1, (byte) (value ? 1 : 0)));
    }

    /** putUUID */
    public void m_128362_(String key, UUID value) {
        values.put(key, new ValueTag(11, value));
    }

    public Tag m_128423_(String key) {
        return values.get(key);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    /** getUUID: throws when missing, as the real one does. */
    public UUID m_128342_(String key) {
        if (values.get(key) instanceof ValueTag v && v.isUUID()) {
            return (UUID) v.value();
        }
        throw new IllegalArgumentException("No UUID under key " + key);
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return values.get(key) instanceof ValueTag v && v.isUUID();
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        // This is a read-only view; Minecraft returns the map's live key set, through which keys
        // can be removed.
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        // This gives Java map text such as {a=1}; Minecraft's getAsString gives SNBT such as
        // {a:1}.
        return values.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
