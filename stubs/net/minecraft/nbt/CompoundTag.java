// Stand-in for Minecraft (stubs/): a compound tag, keys kept in insertion order; not the game's code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so write and toString follow it, while the game's CompoundTag uses a
     * hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }
    public void m_128347_(String key, double value) { tags.put(key, new DoubleTag(value)); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.value().length == 4; }

    public UUID m_128342_(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).value();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * Type 99 matches only a tag whose id is 99 here, while the game treats 99 as any number type.
     */
    public boolean m_128425_(String key, int type) { return tags.containsKey(key) && tags.get(key).getId() == type; }
    public Set<String> m_128431_() { return tags.keySet(); }

    /**
     * These two getters read only their own tag type and give 0 for any other number tag, where
     * the game converts any number tag.
     */
    public long m_128454_(String key) { return tags.get(key) instanceof LongTag t ? t.value() : 0; }
    public double m_128459_(String key) { return tags.get(key) instanceof DoubleTag t ? t.value() : 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag t && (t.isEmpty() || t.elementType() == elementType) ? t : new ListTag();
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    /** Each entry as type, key, payload; a 0 type ends the compound. */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) tag.tags.put(in.readUTF(), Tag.read(type, in));
        return tag;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
