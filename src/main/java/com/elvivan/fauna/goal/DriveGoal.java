package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.FaunaItems;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Moves the mob away from a nearby player: a player holding a herding cane within
 * {@link FaunaConfig#CANE_RANGE} drives it off at a walk, while a player sprinting within
 * {@link FaunaConfig#SCATTER_RANGE} makes it flee outright.
 */
public class DriveGoal extends Goal implements FaunaGoal {
    private final PathfinderMob mob;
    @Nullable private Player player;
    /** true while fleeing from a sprinting player rather than being driven by a cane; also set during the panic window after the threat is gone. */
    private boolean scatter;
    private int repath;
    private int panicTicks;

    public DriveGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /** Whether the player holds a herding cane in either hand. */
    public static boolean hasCane(Player p) {
        return p.m_21205_().m_150930_(FaunaItems.HERDING_CANE.get())
                || p.m_21206_().m_150930_(FaunaItems.HERDING_CANE.get());
    }

    /** The nearest player that scatters the mob (sprinting within {@link FaunaConfig#SCATTER_RANGE}) or drives it (cane within {@link FaunaConfig#CANE_RANGE}). */
    @Nullable
    private Player presser() {
        if (mob.m_20160_() || mob.m_21523_() || mob.m_20159_()) return null;
        double cane = FaunaConfig.CANE_RANGE.get(), scatterR = FaunaConfig.SCATTER_RANGE.get();
        Player found = null;
        double bestD = Double.MAX_VALUE;
        boolean foundScatter = false;
        for (Player p : mob.m_9236_().m_6907_()) {
            if (p.m_5833_() || p.m_6144_()) continue;
            double d = p.m_20270_(mob);
            // A sprinting player always scatters the mob; a cane drive is ignored while a hungry
            // mob is lured by food the player holds.
            boolean sc = p.m_20142_() && d < scatterR;
            boolean drive = d < cane && hasCane(p);
            boolean lured = !sc && FaunaData.hunger(mob) < FaunaConfig.LURE_BELOW.get()
                    && HungryTemptGoal.holdsFood(mob, p);
            // The nearest qualifying player wins. A nearer cane holder therefore overrides a
            // farther sprinter, and scatter follows whichever player won.
            if ((sc || drive) && !lured && d < bestD) {
                bestD = d;
                found = p;
                foundScatter = sc;
            }
        }
        // Both the start and continue checks call presser(), so scatter is rewritten on every
        // check.
        scatter = foundScatter;
        return found;
    }

    @Override
    public boolean m_8036_() {
        player = presser();
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        Player now = presser();
        if (now == null) {
            // Keep fleeing for a while after the threat is gone, while the player is still close.
            if (panicTicks > 0 && player != null && player.m_6084_() && player.m_20280_(mob) < 14 * 14) {
                scatter = true;
                return true;
            }
            return false;
        }
        // Refreshed on every check while a sprinter is pressing, so the 60-tick count starts only
        // once the threat is gone.
        if (scatter) panicTicks = 60;
        player = now;
        return true;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        repath = 0;
        panicTicks = scatter ? 60 : 0;
    }

    @Override
    public void m_8041_() {
        player = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (panicTicks > 0) panicTicks--;
        // The start method sets repath to 0, so the first tick paths at once.
        if (--repath > 0) return;
        if (scatter) {
            // Flee from the player at a speed meant to outrun a sprinting player.
            repath = 6 + mob.m_217043_().m_188503_(8);
            Flee.runFrom(mob, player.m_20182_(), Flee.sprintBeatingSpeed(mob));
            return;
        }
        // Walk away from the player, re-picking the target every few ticks; faster the closer the player is.
        repath = 4;
        Vec3 dir = mob.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
        double dist = Math.sqrt(dir.m_82556_());
        // A player standing on the mob leaves no direction, so a random one is used instead of
        // normalizing a zero vector.
        if (dist < 0.01) dir = new Vec3(mob.m_217043_().m_188500_() - 0.5, 0, mob.m_217043_().m_188500_() - 0.5);
        // Swerve a little side to side.
        dir = dir.m_82541_().m_82524_((mob.m_217043_().m_188501_() - 0.5F) * 0.35F);
        Vec3 to = mob.m_20182_().m_82549_(dir.m_82490_(4.0));
        double range = FaunaConfig.CANE_RANGE.get();
        // At distance 2 with a range of 8: 1.10 + 0.5 * 0.75 = 1.475. At or beyond the range it
        // stays 1.10. Math.max keeps a range below 1 from inflating the result.
        double speed = 1.10 + 0.5 * Math.max(0.0, 1.0 - dist / Math.max(1.0, range));
        if (!mob.m_21573_().m_26519_(to.f_82479_, mob.m_20186_(), to.f_82481_, speed)) {
            // Fallback when the direct point 4 blocks out cannot be pathed.
            Vec3 away = DefaultRandomPos.m_148407_(mob, 8, 4, player.m_20182_());
            if (away != null) mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, speed);
        }
    }
}
