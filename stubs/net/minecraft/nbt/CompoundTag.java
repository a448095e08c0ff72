// Stand-in for Minecraft 1.20.1 (host stub): an NBT map; getters give 0 or empty values for absent keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only byte, int, long, float, double, list, compound and int-array values; the game's
 * CompoundTag also stores shorts, strings and byte and long arrays.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }
    public Tag get(String k) { return tags.get(k); }
    public Tag m_128365_(String k, Tag t) { return tags.put(k, t); }
    public void m_128344_(String k, byte v) { tags.put(k, new NumericTag((byte) 1, v)); }
    public void m_128405_(String k, int v) { tags.put(k, new NumericTag((byte) 3, v)); }
    public void m_128356_(String k, long v) { tags.put(k, new NumericTag((byte) 4, v)); }
    public void m_128350_(String k, float v) { tags.put(k, new NumericTag((byte) 5, v)); }
    public void m_128347_(String k, double v) { tags.put(k, new NumericTag((byte) 6, v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128362_(String k, UUID v) { tags.put(k, NbtUtils.m_129226_(v)); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.data.length == 4; }
    public UUID m_128342_(String k) { return NbtUtils.m_129233_(tags.get(k)); }
    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.value : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }
    public void m_128473_(String k) { tags.remove(k); }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }
    /**
     * Reads without a nesting limit, where the game throws past a depth of 512.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        for (byte id; (id = in.readByte()) != 0; ) {
            String k = in.readUTF();
            c.tags.put(k, Tag.read(id, in));
        }
        return c;
    }
}
