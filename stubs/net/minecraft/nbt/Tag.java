// Stand-in for Minecraft 1.20.1 (host stub): an NBT value, written in NBT's binary layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();
    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new NumericTag(id, in.readByte());
            case 3 -> new NumericTag(id, in.readInt());
            case 4 -> new NumericTag(id, in.readLong());
            case 5 -> new NumericTag(id, in.readFloat());
            case 6 -> new NumericTag(id, in.readDouble());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 11 -> IntArrayTag.read(in);
            // Short, string, byte-array and long-array ids also throw here, though the game reads
            // them.
            default -> throw new IOException("Unknown NBT type " + id);
        };
    }
}
