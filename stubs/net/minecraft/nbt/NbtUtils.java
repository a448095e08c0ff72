// Stand-in for Minecraft 1.20.1 (host stub): UUID and block position NBT helpers.
package net.minecraft.nbt;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag m_129226_(UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    /**
     * Skips the game's type and length checks: a wrong tag throws ClassCastException, and ints
     * past the fourth are ignored.
     */
    public static UUID m_129233_(Tag t) {
        int[] d = ((IntArrayTag) t).data;
        return new UUID((long) d[0] << 32 | d[1] & 0xFFFFFFFFL, (long) d[2] << 32 | d[3] & 0xFFFFFFFFL);
    }
    public static CompoundTag m_129224_(BlockPos p) {
        CompoundTag t = new CompoundTag();
        t.m_128405_("X", p.m_123341_());
        t.m_128405_("Y", p.m_123342_());
        t.m_128405_("Z", p.m_123343_());
        return t;
    }
    public static BlockPos m_129239_(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }
}
