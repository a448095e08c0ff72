// Stand-in for Minecraft 1.20.1 (host stub): the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    @Nullable
    public static EntityHitResult m_37287_(Entity from, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult best = null;
        double bestD = maxDistSqr;
        for (Entity e : from.m_9236_().m_6443_(Entity.class, box, e -> e != from && filter.test(e))) {
            // Boxes are not grown by pick radius here, and no rider or vehicle rule applies,
            // unlike Minecraft.
            AABB b = e.m_20191_();
            Optional<Vec3> hit = b.contains(start) ? Optional.of(start) : b.clip(start, end);
            if (hit.isEmpty()) continue;
            double d = start.m_82546_(hit.get()).m_82556_();
            if (d < bestD) { bestD = d; best = new EntityHitResult(e, hit.get()); }
        }
        return best;
    }
}
