/*
 * Runs a hunger-gated feeding behaviour. m_8036_ picks either the nearest dropped item that
 * FaunaDiet accepts or an edible block found by a ring search, and stores it in item or in target,
 * with a precomputed path when one was needed. m_8056_ then sends the mob toward it. Each m_8037_
 * call spends one unit of a 400-call timeout, re-issues movement when the mob stops short, and
 * once in reach counts EAT_TICKS calls before eatNow applies a bite. m_8041_ clears the shared
 * target state.
 */
package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.FaunaDiet;
import com.elvivan.fauna.FaunaTags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Hunger-driven feeding: the mob walks to an edible dropped item nearby,
 * or else to a grass block, plant or hay bale, and eats it after a short
 * channel. Each bite raises hunger. Mobs tagged as peckers don't eat
 * grass blocks.
 *
 * When fed (>= GRAZE_BELOW) this goal is inert.
 */
public class GrazeGoal extends Goal implements FaunaGoal {

    /**
     * Number of consecutive m_8037_ calls in reach before a bite lands.
     */
    private static final int EAT_TICKS = 25;
    /**
     * Caps how many candidate blocks findGrass collects, and so how many path queries one search
     * can cost.
     */
    private static final int MAX_PATH_CHECKS = 6;
    /**
     * Number of m_8036_ calls skipped after a failed search, so a hungry mob with no food nearby
     * doesn't rescan on every call.
     */
    private static final int RETRY = 40;

    private final PathfinderMob mob;
    /**
     * At most one of target and item is used per run, because m_8036_ checks item first and
     * findGrass runs only when no item was found.
     */
    @Nullable private BlockPos target;
    @Nullable private ItemEntity item;
    /**
     * Stays null when findGrass picked a block close enough to skip the path query.
     */
    @Nullable private Path path;
    /**
     * Reset only in m_8056_, so drifting out of reach pauses the count rather than restarting it.
     */
    private int eating;
    /**
     * Set to 400 at start and forced to 0 on unreachable food or after a bite, which makes m_8045_
     * end the run.
     */
    private int timeout;
    private int cooldown;

    public GrazeGoal(PathfinderMob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // While cooling down, each call uses up one step of the RETRY delay instead of searching.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        // eatNow casts the level to ServerLevel and relies on this check having passed.
        if (mob.m_20160_() || !(mob.m_9236_() instanceof ServerLevel)) return false;
        // Hunger at or above GRAZE_BELOW means the mob is fed. With a threshold of 10, hunger 10
        // is rejected and 9.5 goes on to search.
        if (FaunaData.hunger(mob) >= FaunaConfig.GRAZE_BELOW.get()) return false;

        // Clears results left by an earlier run so m_8056_ can't act on a stale path.
        target = null;
        path = null;
        item = findItem();
        if (item != null) return true;
        if (findGrass()) return true;
        // Reached only when both searches failed.
        cooldown = RETRY;
        return false;
    }

    @Override
    public boolean m_8045_() {
        // For an item, the run continues while m_6084_ holds. For a block, it continues only while
        // the block is still edible, so a block that changes before the bite ends the run.
        if (timeout <= 0) return false;
        if (item != null) return item.m_6084_();
        return target != null && edible(mob.m_9236_().m_8055_(target)) != Food.NONE;
    }

    @Override
    public void m_8056_() {
        eating = 0;
        timeout = 20 * 20;
        // With no path, because the block was already close, nothing is issued here and m_8037_
        // handles the approach.
        if (item != null) {
            mob.m_21573_().m_5624_(item, 1.1D);
        } else if (path != null) {
            mob.m_21573_().m_26536_(path, 1.1D);
        }
    }

    @Override
    public void m_8041_() {
        target = null;
        item = null;
        path = null;
        // Stopping movement keeps the mob from carrying on toward the food after the goal ends
        // early.
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        timeout--;
        double x;
        double y;
        double z;
        if (item != null) {
            x = item.m_20185_();
            y = item.m_20186_();
            z = item.m_20189_();
        } else {
            // Aims at the block centre, +0.5 on each axis.
            x = target.m_123341_() + 0.5;
            y = target.m_123342_() + 0.5;
            z = target.m_123343_() + 0.5;
        }
        mob.m_21563_().m_24946_(x, y, z);

        double dx = mob.m_20185_() - x;
        double dz = mob.m_20189_() - z;
        // Reach grows with m_20205_. A value of 0.9 gives 0.45 + 1.3 = 1.75 horizontally, and the
        // vertical gap must also be at most 2.
        double reach = mob.m_20205_() * 0.5 + 1.3D;
        if (dx * dx + dz * dz > reach * reach || Math.abs(mob.m_20186_() - y) > 2.0D) {
            if (mob.m_21573_().m_26571_()) {
                // Unreachable (water, hole, wall): give up to the next goal.
                boolean ok = item != null
                        ? mob.m_21573_().m_5624_(item, 1.1D)
                        : mob.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, 1.1D);
                // A failed re-issue zeroes timeout, so m_8045_ fails on its next check.
                if (!ok) timeout = 0;
            }
            return;
        }

        // In reach: stand still and peck.
        mob.m_21573_().m_26573_();
        // The pre-increment makes the bite land on the 25th in-reach call.
        if (++eating < EAT_TICKS) return;
        eatNow();
        // Exactly one bite is taken per run; the next meal needs a fresh m_8036_ success.
        timeout = 0;
    }

    private void eatNow() {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        if (item != null) {
            ItemStack stack = item.m_32055_();
            // Takes one from the stack and removes the entity only when the stack is empty, so a
            // stack of 3 can feed three runs.
            stack.m_41774_(1);
            if (stack.m_41619_()) item.m_146870_();
            FaunaData.addHunger(mob, FaunaConfig.DROPPED_FOOD.get());
            level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.6F, 1.0F);
            return;
        }

        BlockState state = level.m_8055_(target);
        Food food = edible(state);
        // Checks the block again, since it may have changed after it was chosen.
        if (food == Food.NONE) return;
        level.m_46796_(2001, target, Block.m_49956_(state));
        if (food == Food.HAY) {
            FaunaData.addHunger(mob, FaunaConfig.HAY_BITE.get());
            // The bale is removed only when m_188503_(10) returns 0, so it can feed more than one
            // bite.
            if (mob.m_217043_().m_188503_(10) == 0) level.m_7471_(target, false);
            return;
        }
        FaunaData.addHunger(mob, FaunaConfig.GRASS_BITE.get());
        // Grass blocks die to dirt; plants/flowers vanish.
        if (state.m_60713_(Blocks.f_50440_)) {
            level.m_7731_(target, Blocks.f_50493_.m_49966_(), 2);
            mob.m_8035_();
        } else if (state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50360_)
                || state.m_204336_(BlockTags.f_13040_)) {
            // The blocks that findGrass shifts down for as two-part plants go through m_46961_.
            // Other plants use m_7471_.
            level.m_46961_(target, false);
        } else {
            level.m_7471_(target, false);
        }
    }

    /**
     * The kind of food decides the hunger gain and what eatNow leaves behind; NONE means not food.
     */
    enum Food { NONE, PLANT, GRASS_BLOCK, HAY }

    /**
     * f_50335_ is checked first as HAY. f_50440_ counts as GRASS_BLOCK only for mobs without the
     * PECKER tag, so peckers get NONE and never target it.
     */
    private Food edible(BlockState state) {
        if (state.m_60713_(Blocks.f_50335_)) return Food.HAY;
        if (state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50360_)
                || state.m_204336_(BlockTags.f_13037_) || state.m_204336_(BlockTags.f_13040_)) {
            return Food.PLANT;
        }
        if (state.m_60713_(Blocks.f_50440_) && !FaunaTags.is(mob, FaunaTags.PECKER)) {
            return Food.GRASS_BLOCK;
        }
        return Food.NONE;
    }

    @Nullable
    private ItemEntity findItem() {
        // FaunaDiet.canEat takes an Animal, so other mobs skip straight to the block search.
        if (!(mob instanceof Animal animal)) return null;
        ItemEntity best = null;
        double bestD = Double.MAX_VALUE;
        // Scans the mob's box grown by 8, 3, 8 and keeps the accepted item with the smallest
        // m_20280_. The strict < keeps the first of any ties.
        for (ItemEntity candidate : mob.m_9236_().m_45976_(ItemEntity.class,
                mob.m_20191_().m_82377_(8.0D, 3.0D, 8.0D))) {
            if (!FaunaDiet.canEat(animal, candidate.m_32055_())) continue;
            double d = candidate.m_20280_(mob);
            if (d < bestD) {
                bestD = d;
                best = candidate;
            }
        }
        return best;
    }

    /** Ring search around the mob; picks the first edible block that is close or pathable. */
    private boolean findGrass() {
        // On success this sets target and possibly path. On failure both stay null, as m_8036_
        // left them.
        Level level = mob.m_9236_();
        BlockPos base = mob.m_20183_();
        int r = FaunaConfig.GRASS_SEARCH_RADIUS.get();

        // Collect nearest candidates by simple outward search, then
        // verify pathability (costs a path query only when needed).
        List<BlockPos> candidates = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Rings grow from 0 up to GRASS_SEARCH_RADIUS, so earlier candidates are no farther in
        // Chebyshev distance. All three loops stop once MAX_PATH_CHECKS candidates are held.
        for (int ring = 0; ring <= r && candidates.size() < MAX_PATH_CHECKS; ring++) {
            for (int dx = -ring; dx <= ring && candidates.size() < MAX_PATH_CHECKS; dx++) {
                for (int dz = -ring; dz <= ring && candidates.size() < MAX_PATH_CHECKS; dz++) {
                    // Skips interior cells so each ring visits only its border: ring 0 is the
                    // mob's own column, ring 1 covers 8 columns and ring 2 covers 16.
                    if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                    int x = base.m_123341_() + dx;
                    int z = base.m_123343_() + dz;
                    // Columns that fail m_46805_ at the mob's height are skipped before the
                    // heightmap is read.
                    if (!level.m_46805_(cursor.m_122178_(x, base.m_123342_(), z))) continue;
                    // Take the surface block of the column.
                    int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                    if (Math.abs(top - base.m_123342_()) > 8) continue; // not worth the climb
                    // WORLD_SURFACE height minus 1 is the column's topmost block; a height of 65
                    // gives y 64.
                    cursor.m_122178_(x, top, z);
                    BlockState state = level.m_8055_(cursor);
                    Food food = edible(state);
                    if (food == Food.PLANT && (state.m_60713_(Blocks.f_50359_)
                            || state.m_60713_(Blocks.f_50360_) || state.m_204336_(BlockTags.f_13040_))) {
                        // For these plants the surface block is the upper part. If the block below
                        // is also PLANT, the cursor drops one so the lower part becomes the
                        // target.
                        BlockState below = level.m_8055_(cursor.m_7495_());
                        if (edible(below) == Food.PLANT) {
                            cursor.m_122184_(0, -1, 0); // tall plants: eat from the bottom
                        }
                    }
                    if (food != Food.NONE) candidates.add(cursor.m_7949_());
                }
            }
        }

        for (BlockPos candidate : candidates) {
            // A candidate within 2 by m_123333_ is taken with no path query. If it still isn't in
            // reach, m_8037_ re-issues movement.
            if (mob.m_20183_().m_123333_(candidate) <= 2) {
                target = candidate;
                path = null;
                return true;
            }
            // Costs one path query per remaining candidate. The first whose path passes m_77403_
            // wins, so nearer rings are preferred.
            Path p = mob.m_21573_().m_7864_(candidate, 1);
            if (p != null && p.m_77403_()) {
                target = candidate;
                path = p;
                return true;
            }
        }
        return false;
    }
}
