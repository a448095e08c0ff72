/*
 * Turns per-tick work from FaunaClock into a bounded number of regrowth passes in the level
 * matched against Level.f_46428_, on the END tick phase. onLevelTick owns the static progress
 * counter and applies the config and Seasons.isWinter gates. Each pass makes random tries around
 * every player from m_6907_ and hands the block under the heightmap top to grow. grow either
 * converts an f_50493_ block that has an f_50440_ neighbour, or places one of three plant kinds
 * above an f_50440_ block unless crowded rejects the spot. Seasons resolves its reflective handles
 * once and caches them.
 */
package com.elvivan.fauna;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Slow grass regrowth near players in the overworld (dirt -> grass -> short grass, tall grass or
 * flower). Work accrues from FaunaClock's step each tick; one pass runs per configured interval,
 * with catch-up passes capped. Winter suspends growth when SereneSeasons is present (looked up by
 * reflection).
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class GrassRegrowth {
    private GrassRegrowth() {}

    /** Accrued work, spent one interval per pass. */
    private static double progress;
    /**
     * Caps the passes run in one tick, so a large accrued step produces at most 60 passes; the
     * clamp on progress then discards any surplus beyond one interval.
     */
    private static final int MAX_CATCH_UP = 60;

    /**
     * Candidates for the flower branch of grow, picked with random.m_188503_(FLOWERS.length), so
     * adding an entry changes every entry's share.
     */
    private static final Block[] FLOWERS = {
        Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50121_, Blocks.f_50120_,
        Blocks.f_50115_
    };

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Any other phase, a non-server level or a different level key returns before progress is
        // touched.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) {
            return;
        }
        // With the feature off, nothing accrues, so turning it back on resumes from the old
        // remainder rather than a backlog.
        if (!FaunaConfig.REGROWTH.get()) {
            return;
        }

        progress += FaunaClock.get(level).lastStep();
        int interval = FaunaConfig.REGROWTH_INTERVAL.get();
        // With interval 200 and progress 450, passes is 2 and progress becomes min(50, 200) = 50.
        // With progress 20000, passes caps at 60, and the remainder of 8000 is clamped to 200.
        int passes = (int) Math.min(MAX_CATCH_UP, progress / interval);
        progress = Math.min(progress - (double) passes * interval, interval);
        if (passes <= 0) return;
        // The winter check comes after progress is spent, so passes skipped in winter are lost,
        // not carried over.
        if (FaunaConfig.NO_WINTER_REGROWTH.get() && Seasons.isWinter(level)) return;
        for (int i = 0; i < passes; i++) regrowPass(level);
    }

    private static void regrowPass(ServerLevel level) {
        int r = FaunaConfig.REGROWTH_RADIUS.get();
        int tries = FaunaConfig.REGROWTH_ATTEMPTS.get();
        RandomSource random = level.f_46441_;
        for (ServerPlayer player : level.m_6907_()) {
            for (int i = 0; i < tries; i++) {
                // With r = 8 the bound is 17 and 8 is subtracted, giving an offset that centres
                // the square on the player's column.
                int x = player.m_146903_() + random.m_188503_(r * 2 + 1) - r;
                int z = player.m_146907_() + random.m_188503_(r * 2 + 1) - r;
                // A column that fails this check still uses up one of the tries.
                if (!level.m_46805_(new BlockPos(x, 0, z))) continue;
                // The heightmap value minus one is the block that grow examines; the block above
                // it is where anything is placed.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                grow(level, new BlockPos(x, y, z), random);
            }
        }
    }

    private static void grow(ServerLevel level, BlockPos ground, RandomSource random) {
        BlockState state = level.m_8055_(ground);
        BlockPos above = ground.m_7494_();
        // Both branches need the block above to pass m_60795_ and to have an m_46803_ value of at
        // least 9; failing either ends the try with no change.
        if (!level.m_8055_(above).m_60795_() || level.m_46803_(above) < 9) return;

        if (state.m_60713_(Blocks.f_50493_)) {
            // Spread requires an adjacent grass block.
            for (Direction d : Direction.Plane.HORIZONTAL) {
                // Neighbours one step away horizontally count at the same height, one higher or
                // one lower. The first match converts the block and stops the search.
                for (int dy = -1; dy <= 1; dy++) {
                    if (level.m_8055_(ground.m_121945_(d).m_6630_(dy)).m_60713_(Blocks.f_50440_)) {
                        level.m_46597_(ground, Blocks.f_50440_.m_49966_());
                        return;
                    }
                }
            }
            // Without a matching neighbour the block is left unchanged and never takes the plant
            // branch.
            return;
        }

        // Plants are placed only above f_50440_ blocks, and only when the ring around the
        // placement spot is not crowded.
        if (!state.m_60713_(Blocks.f_50440_) || crowded(level, above)) return;
        // One roll picks a band. With FLOWER_CHANCE 0.05 and TALL_GRASS_CHANCE 0.1, rolls below
        // 0.05 give a flower, 0.05 to 0.15 the double plant, and the rest f_50034_.
        double roll = random.m_188500_();
        if (roll < FaunaConfig.FLOWER_CHANCE.get()) {
            level.m_46597_(above, FLOWERS[random.m_188503_(FLOWERS.length)].m_49966_());
        } else if (roll < FaunaConfig.FLOWER_CHANCE.get() + FaunaConfig.TALL_GRASS_CHANCE.get()) {
            BlockPos top = above.m_7494_();
            // The double plant needs the second block above to pass m_60795_ as well; otherwise
            // this try places nothing rather than falling back to the single block.
            if (level.m_8055_(top).m_60795_()) {
                DoublePlantBlock.m_153173_(level, Blocks.f_50359_.m_49966_(), above, 2);
            }
        } else {
            level.m_46597_(above, Blocks.f_50034_.m_49966_());
        }
    }

    /** Six or more non-air blocks in the surrounding 3x3 stop further growth. */
    private static boolean crowded(ServerLevel level, BlockPos pos) {
        // pos itself is skipped, so the count is out of the eight cells around it at the same
        // height.
        int plants = 0;
        for (BlockPos p : BlockPos.m_121940_(
                pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1))) {
            if (!level.m_8055_(p).m_60795_() && !p.equals(pos)) plants++;
        }
        return plants >= 6;
    }

    /**
     * Resolves the season methods once through reflection, so a missing season API costs one
     * failed lookup rather than one per call.
     */
    public static final class Seasons {
        private static boolean checked;
        private static Method getSeasonState;
        private static Method getSeason;

        public static boolean isWinter(Level level) {
            try {
                // checked is set before the lookups, so a failed lookup is never retried; the
                // catch leaves getSeasonState null and later calls return false at the null check.
                if (!checked) {
                    checked = true;
                    Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
                    getSeasonState = helper.getMethod("getSeasonState", Level.class);
                    getSeason = Class.forName("sereneseasons.api.season.ISeasonState")
                        .getMethod("getSeason");
                }
                if (getSeasonState == null) return false;
                Object season = getSeason.invoke(getSeasonState.invoke(null, level));
                // Only a value whose toString is WINTER counts; null or any other season is
                // treated as not winter.
                return season != null && season.toString().equals("WINTER");
            } catch (Throwable t) {
                // A failure during invoke also nulls getSeasonState, which turns the check off for
                // every later call.
                getSeasonState = null;
                return false;
            }
        }
    }
}
