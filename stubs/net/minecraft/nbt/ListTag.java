// Stand-in for Minecraft 1.20.1 (host stub): an NBT list of one element type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return 9; }
    public byte elementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Replaces without checking the element type, so a list can end up mixed, while the game's
     * ListTag throws here as add does.
     */
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    @Override public void add(int i, Tag t) {
        if (!list.isEmpty() && t.getId() != elementType()) throw new UnsupportedOperationException("Mixed NBT list");
        list.add(i, t);
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
    static ListTag read(DataInput in) throws IOException {
        ListTag l = new ListTag();
        byte type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) l.add(Tag.read(type, in));
        return l;
    }
}
