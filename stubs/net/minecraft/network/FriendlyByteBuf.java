// Stand-in for Minecraft 1.20.1 (host stub): a growable byte buffer with the packet field encodings.
package net.minecraft.network;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;

    public int readableBytes() { return writer - reader; }
    public FriendlyByteBuf writeByte(int v) {
        if (writer == data.length) data = Arrays.copyOf(data, writer * 2);
        data[writer++] = (byte) v;
        return this;
    }
    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end of the packet");
        return data[reader++];
    }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeLong(long v) { for (int i = 56; i >= 0; i -= 8) writeByte((int) (v >> i)); return this; }
    /**
     * A read cut short throws only after consuming the bytes that were left, while Netty checks
     * the length first and leaves the reader index unchanged.
     */
    public long readLong() { long v = 0; for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf writeInt(int v) { for (int i = 24; i >= 0; i -= 8) writeByte(v >> i); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }
    public FriendlyByteBuf m_130077_(UUID u) { return writeLong(u.getMostSignificantBits()).writeLong(u.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf m_130064_(BlockPos p) { return writeLong(p.asLong()); }
    public BlockPos m_130135_() { return BlockPos.of(readLong()); }
}
