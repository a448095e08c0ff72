package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.FaunaDiet;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

/**
 * Follows the nearest player holding food the mob can eat, once hunger
 * has dropped below LURE_BELOW. The lure range grows as hunger falls.
 */
public class HungryTemptGoal extends Goal implements FaunaGoal {

    private final PathfinderMob mob;
    @Nullable private Player player;
    private int repath;

    public HungryTemptGoal(PathfinderMob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** Whether the player holds food the mob can eat in either hand. */
    static boolean holdsFood(PathfinderMob mob, Player player) {
        // Mobs that are not an Animal are never lured.
        return mob instanceof Animal animal
                && (FaunaDiet.canEat(animal, player.m_21205_())
                || FaunaDiet.canEat(animal, player.m_21206_()));
    }

    /** 0 when satiated; grows as hunger falls below LURE_BELOW. */
    private double range() {
        float threshold = FaunaConfig.LURE_BELOW.get();
        float hunger = FaunaData.hunger(mob);
        if (hunger >= threshold) return 0.0D;
        // Example with threshold 10: hunger 5 gives 4 + 12 * 0.5 = 10 blocks, hunger 0 gives 16,
        // and just below 10 gives about 4.
        return 4.0D + 12.0D * (1.0D - hunger / threshold);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20160_() || mob.m_21523_()) return false;
        double r = range();
        if (r <= 0.0D) return false;
        player = null;
        // Starting from r squared means only players inside the range can win; the nearest one is
        // kept.
        double best = r * r;
        for (Player candidate : mob.m_9236_().m_6907_()) {
            if (candidate.m_5833_() || !holdsFood(mob, candidate)) continue;
            double d = candidate.m_20280_(mob);
            if (d < best) {
                best = d;
                player = candidate;
            }
        }
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        if (player == null || !player.m_6084_() || !holdsFood(mob, player)) return false;
        // Keep following while the player stays within a slightly widened range.
        double r = range() + 2.0D;
        // r > 2 only while range() is above 0, so following stops once hunger reaches LURE_BELOW.
        return r > 2.0D && player.m_20280_(mob) < r * r;
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public void m_8041_() {
        player = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(player, mob.m_8085_() + 20, mob.m_8132_());
        // 6.25 = 2.5 squared, so the mob stands still within 2.5 blocks of the player and re-paths
        // every 10 ticks otherwise.
        if (mob.m_20280_(player) < 6.25D) {
            mob.m_21573_().m_26573_();
        } else if (--repath <= 0) {
            repath = 10;
            mob.m_21573_().m_5624_(player, 1.1D);
        }
    }
}
