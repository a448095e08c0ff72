/*
 * Lets an animal find a crop, walk to it, chew on it and kill it after repeated bites, while
 * running from nearby players. The start check spends a per-call cooldown, then find() samples
 * nearby columns and stores the nearest edible block with a reaching path in target and path. The
 * tick logic approaches, chews and calls bite(), which keeps per-position bite counts in the
 * level's shared SoilData so progress survives across goal runs and animals. The goal keeps
 * running while fleeing or while the target stays edible before timeout expires, and clearing
 * target ends it.
 */
package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.FaunaItems;
import com.elvivan.fauna.farm.CropGrowth;
import com.elvivan.fauna.farm.SoilData;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Lets an animal raid crops: it walks to the nearest crop planted on farmland, chews on it and after
 * {@link #BITES} bites leaves a dead crop behind. It runs off when a player comes near.
 */
public class CropRaidGoal extends Goal implements FaunaGoal {
    public static final int BITE_TICKS = 160;
    public static final int BITES = 4;
    private static final double SCARE = 7.0D;

    private final PathfinderMob mob;
    private final boolean wild;
    @Nullable private BlockPos target;
    @Nullable private Path path;
    private int cooldown;
    private int timeout;
    private int chew;
    private int fleeing;

    public CropRaidGoal(PathfinderMob mob, boolean wild) {
        this.mob = mob;
        this.wild = wild;
        // The first search waits 100 ticks plus a random draw bounded by 400, so animals created
        // together don't all search on the same tick.
        this.cooldown = 100 + mob.m_217043_().m_188503_(400);
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    private boolean trusted() { return !FaunaData.trusted(mob).isEmpty(); }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) { cooldown--; return false; }
        if (!(mob.m_9236_() instanceof ServerLevel) || mob.m_20160_() || mob.m_6162_() || trusted())
            return false;
        // A non-wild animal only raids when its hunger is below the grazing threshold; a wild one
        // raids whenever its cooldown runs out.
        if (!wild && FaunaData.hunger(mob) >= FaunaConfig.GRAZE_BELOW.get()) return false;
        // The cooldown is re-armed before searching, so a failed search also waits: 600 plus a
        // random draw up to 1200 for wild animals, 60 otherwise.
        cooldown = wild ? 600 + mob.m_217043_().m_188503_(1200) : 60;
        return find();
    }

    @Override
    public boolean m_8045_() {
        // Fleeing keeps the goal alive even though target was cleared; once fleeing hits zero the
        // null target ends it.
        if (fleeing > 0) return true;
        return timeout > 0 && target != null && edible(mob.m_9236_(), target);
    }

    @Override
    public void m_8056_() {
        timeout = 1200;
        chew = 0;
        fleeing = 0;
        if (path != null) mob.m_21573_().m_26536_(path, 1.0D);
    }

    @Override
    public void m_8041_() {
        target = null;
        path = null;
        fleeing = 0;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Returning here during a flee also avoids using the now-null target below.
        if (fleeing > 0) { fleeing--; return; }

        timeout--;
        Player near = mob.m_9236_().m_45930_(mob, SCARE);
        if (near != null && !near.m_5833_() && !near.m_7500_()) {
            Flee.runStraight(mob, near.m_20182_(), Flee.speedVsSprint(mob, 1.2D, 4.0D));
            // 60 ticks of fleeing; after that the continue check fails because target is null.
            fleeing = 60;
            target = null;
            return;
        }

        double cx = target.m_123341_() + 0.5D, cy = target.m_123342_(), cz = target.m_123343_() + 0.5D;
        mob.m_21563_().m_24946_(cx, cy + 0.3D, cz);

        // Horizontal squared distance only; for a mob 0.6 wide, reach is 0.3 + 1.2 = 1.5, so
        // chewing starts within 2.25 squared blocks and 1.5 blocks vertically.
        double dist2 = (mob.m_20185_() - cx) * (mob.m_20185_() - cx) + (mob.m_20189_() - cz) * (mob.m_20189_() - cz);
        double reach = mob.m_20205_() * 0.5D + 1.2D;
        if (dist2 > reach * reach || Math.abs(mob.m_20186_() - cy) > 1.5D) {
            // If the navigator is done but a new move to the crop can't be started, zeroing
            // timeout ends the goal at the next continue check.
            if (mob.m_21573_().m_26571_() && !mob.m_21573_().m_26519_(cx, cy, cz, 1.0D)) timeout = 0;
            return;
        }
        mob.m_21573_().m_26573_();

        // Effects play every 20 chew ticks, so 8 bursts per bite; four bites take 640 ticks,
        // within the 1200-tick timeout.
        if (++chew % 20 == 0) {
            ServerLevel sl = (ServerLevel) mob.m_9236_();
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, sl.m_8055_(target)),
                cx, cy + 0.4D, cz, 4, 0.2D, 0.1D, 0.2D, 0.05D);
            sl.m_5594_(null, target, SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.5F, 1.0F);
        }
        if (chew < BITE_TICKS) return;
        chew = 0;
        bite();
    }

    private void bite() {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        BlockState state = level.m_8055_(target);
        if (FaunaData.has(mob)) FaunaData.addHunger(mob, FaunaConfig.GRASS_BITE.get() * 1.5F);

        if (state.m_60713_(FaunaItems.MANURE.get())) {
            // Manure is eaten in a single bite.
            level.m_7471_(target, false);
            target = null;
            return;
        }

        SoilData data = SoilData.get(level);
        // Bite counts are keyed by position in SoilData, so another animal or a later run
        // continues the same crop.
        int bites = data.eaten(target) + 1;
        level.m_46796_(2001, target, Block.m_49956_(state));

        if (bites >= BITES) {
            // Fully eaten: the crop is replaced by a dead crop.
            data.setEaten(target, 0);
            level.m_7731_(target, FaunaItems.DEAD_CROP.get().m_49966_(), 3);
            target = null;
        } else {
            data.setEaten(target, bites);
        }
    }

    /** Any crop with an age property standing on farmland; rabbits also eat manure. */
    private boolean edible(Level level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        if (mob instanceof Rabbit && s.m_60713_(FaunaItems.MANURE.get())) return true;   // eats manure crumbs
        // The block must carry an age property and stand directly on farmland.
        return CropGrowth.ageProperty(s) != null && CropGrowth.isFarmland(level.m_8055_(pos.m_7495_()));
    }

    private boolean find() {
        Level level = mob.m_9236_();
        BlockPos base = mob.m_20183_();
        int r = FaunaConfig.GRASS_SEARCH_RADIUS.get() * 2;
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 400; i++) {
            int dx, dz;
            // The first 144 samples cover a fixed 12x12 grid with offsets from -6 to 5; the other
            // 256 are random within plus or minus r, e.g. a search radius of 8 gives offsets from
            // -16 to 16.
            if (i < 144) { dx = (i % 12) - 6; dz = (i / 12) - 6; }
            else { dx = mob.m_217043_().m_188503_(r * 2 + 1) - r; dz = mob.m_217043_().m_188503_(r * 2 + 1) - r; }
            int x = base.m_123341_() + dx, z = base.m_123343_() + dz;
            if (!level.m_46805_(p.m_122178_(x, base.m_123342_(), z))) continue;
            // One below the surface height is the topmost block, where a crop would stand; columns
            // more than 10 blocks above or below the mob are skipped.
            int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
            if (Math.abs(top - base.m_123342_()) > 10) continue;
            p.m_122178_(x, top, z);
            if (!edible(level, p)) continue;
            double d = p.m_123331_(base);
            // p is reused every iteration, so the best position is copied before it is kept.
            if (d < bestD) { bestD = d; best = p.m_7949_(); }
        }
        if (best == null) return false;
        Path route = mob.m_21573_().m_7864_(best, 1);
        // A route that can't actually reach the crop rejects it, even when it is the nearest.
        if (route == null || !route.m_77403_()) return false;
        this.target = best;
        this.path = route;
        return true;
    }
}
