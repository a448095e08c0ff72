// Stand-in for Minecraft 1.20.1 (host stub): random reachable ground spots near a mob.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    @Nullable public static Vec3 getPos(PathfinderMob mob, int h, int v) { return pick(mob, h, v, null); }
    @Nullable public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 awayFrom) { return pick(mob, h, v, awayFrom); }

    /**
     * This stub takes the first of ten random columns whose top lies within v blocks; Minecraft
     * scores candidates by walk-target value.
     */
    @Nullable private static Vec3 pick(PathfinderMob mob, int h, int v, @Nullable Vec3 awayFrom) {
        Vec3 away = awayFrom == null ? null : mob.m_20182_().m_82546_(awayFrom).m_82542_(1, 0, 1);
        for (int i = 0; i < 10; i++) {
            int dx = mob.m_217043_().m_188503_(2 * h + 1) - h, dz = mob.m_217043_().m_188503_(2 * h + 1) - h;
            if (away != null && dx * away.f_82479_ + dz * away.f_82481_ < 0) { dx = -dx; dz = -dz; }
            int x = mob.m_146903_() + dx, z = mob.m_146907_() + dz;
            int y = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            if (Math.abs(y - mob.m_20186_()) <= v) return new Vec3(x + 0.5, y, z + 0.5);
        }
        return null;
    }
}
