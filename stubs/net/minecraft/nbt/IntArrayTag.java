// Stand-in for Minecraft 1.20.1 (host stub): an int array NBT value (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class IntArrayTag implements Tag {
    final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    @Override public byte getId() { return 11; }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }
    static IntArrayTag read(DataInput in) throws IOException {
        int[] d = new int[in.readInt()];
        for (int i = 0; i < d.length; i++) d[i] = in.readInt();
        return new IntArrayTag(d);
    }
}
