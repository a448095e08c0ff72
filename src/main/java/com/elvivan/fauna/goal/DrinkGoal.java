package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Walks to and drinks from a nearby water source, found by scanning outward from the mob.
 * The chosen spot is remembered in {@link FaunaData} and reused while it is
 * still water and close enough.
 */
public class DrinkGoal extends Goal implements FaunaGoal {
    private final PathfinderMob mob;
    @Nullable private BlockPos water;
    private int drinking;
    private int timeout;
    /**
     * How many checks we hold off before searching for water again, set after a failed search
     * and when the goal stops while the mob is still thirsty.
     */
    private int cooldown;

    public DrinkGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    static boolean isWater(Level level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return s.m_60819_().m_205070_(FluidTags.f_13131_) || s.m_60713_(Blocks.f_152476_);
    }

    @Override
    public boolean m_8036_() {
        // Cooldown — see field doc. Counts down on every check while it runs.
        if (cooldown > 0) {
            // Each check ticks the cooldown down by one, so 200 means 200 failed checks, not 200
            // ticks of walking.
            cooldown--;
            return false;
        }
        if (mob.m_20160_() || !(mob.m_9236_() instanceof ServerLevel)) return false;
        // Only go for a drink when thirsty enough…
        if (FaunaData.thirst(mob) >= FaunaConfig.DRINK_BELOW.get()) return false;
        // …and not while hunger is low enough to graze and lower than thirst.
        if (FaunaData.hunger(mob) < FaunaConfig.GRAZE_BELOW.get() && FaunaData.hunger(mob) < FaunaData.thirst(mob)) {
            // hungry more than thirsty? then graze first, drink after.
            return false;
        }
        water = FaunaData.water(mob);
        // The remembered spot is kept only while it still tests as water and lies within 64 * 64
        // of the mob on that squared scale. Otherwise a fresh search runs.
        if (water == null || !isWater(mob.m_9236_(), water) || water.m_123331_(mob.m_20183_()) > 64 * 64) {
            water = search();
        }
        // Stored even when null, so a failed search also forgets the old spot.
        FaunaData.setWater(mob, water);
        if (water == null) {
            // Back off — no reachable water nearby. 200 checks before we look again.
            cooldown = 200;
            return false;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        // timeout hits 0 after 600 ticks, or at once when the tick gives up on an unreachable
        // spot.
        return timeout > 0
                && water != null
                // Drink until thirst is full.
                && FaunaData.thirst(mob) < 100
                // Stop if very hungry while no longer very thirsty.
                && !(FaunaData.hunger(mob) < 15 && FaunaData.thirst(mob) > 40);
    }

    @Override
    public void m_8056_() {
        drinking = 0;
        // 600 ticks in all for walking and drinking. The spot is dropped only once fewer than 400
        // remain, so a path gets at least 200 ticks.
        timeout = 600;
        // water is non-null here because the start check returns true only after setting it.
        mob.m_21573_().m_26519_(water.m_123341_() + 0.5, water.m_123342_(), water.m_123343_() + 0.5, 1.0);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        // Still thirsty after stopping: wait a little before trying again.
        if (FaunaData.thirst(mob) < FaunaConfig.DRINK_BELOW.get()) {
            cooldown = 100;
        }
    }

    @Override
    public void m_8037_() {
        timeout--;
        mob.m_21563_().m_24946_(water.m_123341_() + 0.5, water.m_123342_() + 0.5, water.m_123343_() + 0.5);
        double dx = mob.m_20185_() - (water.m_123341_() + 0.5);
        double dz = mob.m_20189_() - (water.m_123343_() + 0.5);
        // Horizontal reach grows with m_20205_. A value of 0.9 gives 0.45 + 1.6 = 2.05 blocks.
        double reach = mob.m_20205_() * 0.5 + 1.6;
        // && binds tighter than ||, so m_20069_() alone is enough. The 2.5-block height limit
        // applies only to the distance test.
        if (mob.m_20069_() || dx * dx + dz * dz <= reach * reach
                && Math.abs(mob.m_20186_() - water.m_123342_()) <= 2.5) {
            mob.m_21573_().m_26573_();
            // One sip of 25 every 20 ticks, so thirst goes from 0 to 100 in 80 ticks of drinking.
            if (++drinking % 20 == 0) {
                FaunaData.addThirst(mob, 25);
                mob.m_9236_().m_5594_(null, water, SoundEvents.f_11911_, SoundSource.NEUTRAL, 0.5F, 0.9F);
            }
        } else if (mob.m_21573_().m_26571_()) {
            // The path is re-issued only every 20 ticks, not every tick.
            if (timeout % 20 == 0) {
                mob.m_21573_().m_26519_(water.m_123341_() + 0.5, water.m_123342_(), water.m_123343_() + 0.5, 1.0);
            }
            // No way to reach this one — drop it so we rescan.
            if (timeout < 400 && mob.m_21573_().m_26571_()) {
                FaunaData.setWater(mob, null);
                timeout = 0;
            }
        }
    }

    /** Scan square rings outward from the mob's column for a surface water block within {@code WATER_SEARCH_RADIUS}. */
    @Nullable
    private BlockPos search() {
        int r = FaunaConfig.WATER_SEARCH_RADIUS.get();
        Level level = mob.m_9236_();
        BlockPos base = mob.m_20183_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Ring 0 is the mob's own column. Each ring tests only its edge cells, so every column is
        // visited once, nearest rings first. Radius 16 covers 33 * 33 = 1089 columns.
        for (int ring = 0; ring <= r; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                    int x = base.m_123341_() + dx, z = base.m_123343_() + dz;
                    // Columns where m_46805_ is false are skipped before their height is read.
                    if (!level.m_46805_(p.m_122178_(x, base.m_123342_(), z))) continue;
                    int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                    // Surface blocks more than 6 above or below the mob's y are ignored.
                    if (Math.abs(top - base.m_123342_()) > 6) continue;
                    p.m_122178_(x, top, z);
                    if (isWater(level, p)) return p.m_7949_();
                }
            }
        }
        return null;
    }
}
