// Stand-in for Minecraft 1.20.1 (host stub): byte, int, long, float and double NBT values.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One class stands for the game's separate ByteTag, IntTag, LongTag, FloatTag and DoubleTag.
 */
public final class NumericTag implements Tag {
    private final byte id;
    final Number value;

    NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    @Override public byte getId() { return id; }
    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
}
