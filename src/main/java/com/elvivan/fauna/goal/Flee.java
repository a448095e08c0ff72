package com.elvivan.fauna.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Pathing helpers for fleeing goals. They steer away from a threat, trying a bearing off the
 * straight line first and falling back to a random position away from the threat.
 */
public final class Flee {
    private Flee() {}

    /**
     * A flee speed modifier meant to out-run a sprinting player.
     */
    public static double sprintBeatingSpeed(PathfinderMob mob) {
        return speedVsSprint(mob, 1.08, 3.5);
    }

    /**
     * The speed modifier that brings the mob's movement speed up to {@code sqrt(0.1274 * sprintMargin)},
     * clamped between 1.2 and {@code maxAbsolute}; 1.6 for mobs with (almost) no movement speed.
     */
    public static double speedVsSprint(PathfinderMob mob, double sprintMargin, double maxAbsolute) {
        double base = mob.m_21172_(Attributes.f_22279_);
        // Near-zero base speed would blow up the division, so a fixed 1.6 is returned.
        if (base <= 0.01) return 1.6;
        // With margin 1.08: sqrt(0.1274 * 1.08) ≈ 0.371. A base of 0.25 gives ≈ 1.48, inside [1.2,
        // 3.5].
        double target = Math.sqrt(0.1274 * sprintMargin);
        return Math.max(1.2, Math.min(maxAbsolute, target / base));
    }

    /**
     * Navigates away from {@code threat} in a roughly straight line. While already pathing away
     * from the threat it keeps that path and only updates the speed; otherwise it walks straight
     * away, bending to the side only when the direct way can't be pathed.
     */
    public static boolean runStraight(PathfinderMob mob, Vec3 threat, double speed) {
        Vec3 away = mob.m_20182_().m_82546_(threat).m_82542_(1.0, 0.0, 1.0);
        // Standing on the threat leaves no direction to normalize, so a random horizontal one is
        // used.
        if (away.m_82556_() < 1.0E-4D) {
            away = new Vec3(mob.m_217043_().m_188500_() - 0.5D, 0.0D, mob.m_217043_().m_188500_() - 0.5D);
        }
        away = away.m_82541_();
        PathNavigation nav = mob.m_21573_();
        // Still retreating along roughly the same line? Leave the in-progress path alone.
        if (!nav.m_26571_() && nav.m_26567_() != null) {
            Vec3 cur = Vec3.m_82539_(nav.m_26567_()).m_82546_(mob.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // The current path is kept only if its end lies more than 6 blocks away (36 squared)
            // and within about 32 degrees of straight away (dot product above 0.85).
            if (cur.m_82556_() > 36.0D && cur.m_82541_().m_82526_(away) > 0.85D) {
                nav.m_26517_(speed);
                return true;
            }
        }
        // Straight first, then alternating sides with growing bends up to 1.2 radians. Each target
        // is 24 blocks out at the mob's own y.
        float[] bends = {0F, 0.35F, -0.35F, 0.7F, -0.7F, 1.2F, -1.2F};
        for (float bend : bends) {
            Vec3 to = mob.m_20182_().m_82549_(away.m_82524_(bend).m_82490_(24.0D));
            if (nav.m_26519_(to.f_82479_, mob.m_20186_(), to.f_82481_, speed)) return true;
        }
        Vec3 alt = DefaultRandomPos.m_148407_(mob, 16, 6, threat);
        return alt != null && nav.m_26519_(alt.f_82479_, alt.f_82480_, alt.f_82481_, speed);
    }

    /**
     * Standard flee: away from {@code threat} with a random swerve so repeated calls do not
     * converge on one bearing.
     */
    public static boolean runFrom(PathfinderMob mob, Vec3 threat, double speed) {
        Vec3 away = mob.m_20182_().m_82546_(threat).m_82542_(1, 0, 1);
        if (away.m_82556_() < 1.0E-4) {
            away = new Vec3(mob.m_217043_().m_188500_() - 0.5, 0, mob.m_217043_().m_188500_() - 0.5);
        }
        // Big random swerve (up to ±1.3 radians) so a fleeing group fans out instead of running in one line.
        float swerve = (mob.m_217043_().m_188501_() - 0.5F) * 2.6F;
        // A 1-in-5 chance replaces the spread swerve with a fixed 1.4-radian juke.
        if (mob.m_217043_().m_188503_(5) == 0) {
            // Occasional sharp juke to either side.
            swerve = (mob.m_217043_().m_188499_() ? 1 : -1) * 1.4F;
        }
        Vec3 dir = away.m_82541_().m_82524_(swerve);
        // Target distance is 5 to 10 blocks.
        double dist = 5 + mob.m_217043_().m_188503_(6);
        Vec3 to = mob.m_20182_().m_82549_(dir.m_82490_(dist));
        if (mob.m_21573_().m_26519_(to.f_82479_, mob.m_20186_(), to.f_82481_, speed)) {
            return true;
        }
        Vec3 alt = DefaultRandomPos.m_148407_(mob, 12, 5, threat);
        return alt != null && mob.m_21573_().m_26519_(alt.f_82479_, alt.f_82480_, alt.f_82481_, speed);
    }
}
