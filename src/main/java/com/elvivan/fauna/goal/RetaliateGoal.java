/*
 * Chases and strikes the player stored under AngryAt in the mob's FaunaData tag. angryAt re-reads
 * that tag on every m_8036_ and m_8045_ call, so the run ends once AngryUntil has passed, or once
 * the player is gone, has lost m_6084_, returns true from m_7500_ or m_5833_, or is more than 24
 * blocks away. m_8037_ re-issues movement every 5 calls and hits when in reach, with 20 calls
 * between hits.
 */
package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaData;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Chases and attacks the player stored in the mob's "AngryAt" memory
 * until "AngryUntil" passes, as long as that player is alive, not in
 * creative or spectator mode, and within range.
 */
public class RetaliateGoal extends Goal implements FaunaGoal {

    private final PathfinderMob mob;
    @Nullable private Player target;
    /**
     * Not reset in m_8056_, so a new run started right after a hit still waits out what remains.
     */
    private int cooldown;
    private int repath;

    public RetaliateGoal(PathfinderMob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Nullable
    private Player angryAt() {
        CompoundTag tag = FaunaData.tag(mob);
        // An expired AngryUntil clears nothing in the tag; it only makes angryAt return null.
        if (!tag.m_128403_("AngryAt") || mob.m_9236_().m_46467_() > tag.m_128454_("AngryUntil")) {
            return null;
        }
        UUID id = tag.m_128342_("AngryAt");
        if (!(mob.m_9236_() instanceof ServerLevel level)) return null;
        Entity entity = level.m_8791_(id);
        if (!(entity instanceof Player player) || !player.m_6084_()
                || player.m_7500_() || player.m_5833_()) return null;
        // The wrong side of the world is not worth pathing after.
        return player.m_20280_(mob) > 24.0D * 24.0D ? null : player;
    }

    @Override
    public boolean m_8036_() {
        // m_8045_ doesn't repeat this check, so a run that has started isn't ended by m_6162_ or
        // m_20160_.
        if (mob.m_6162_() || mob.m_20160_()) return false;
        target = angryAt();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        target = angryAt();
        return target != null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Zero makes the first m_8037_ call issue movement at once.
        repath = 0;
    }

    @Override
    public void m_8041_() {
        target = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--repath <= 0) {
            repath = 5;
            mob.m_21573_().m_5624_(target, 1.5D);
        }
        if (cooldown > 0) cooldown--;

        // Sums half of each side's m_20205_ plus 0.9, so 0.6 and 0.6 give 1.5, compared in squared
        // form with m_20280_.
        double reach = mob.m_20205_() * 0.5 + target.m_20205_() * 0.5 + 0.9;
        if (cooldown <= 0 && mob.m_20280_(target) <= reach * reach
                && mob.m_142582_(target)) {
            cooldown = 20;
            mob.m_6674_(mob.m_7655_());
            // The push is applied only when m_6469_ reports the hit landed. Its strength is 0.4
            // plus 0.3 of m_20205_, and it gets the negated offsets.
            if (target.m_6469_(mob.m_269291_().m_269333_(mob), damage(mob))) {
                double dx = target.m_20185_() - mob.m_20185_();
                double dz = target.m_20189_() - mob.m_20189_();
                target.m_147240_(0.4 + mob.m_20205_() * 0.3,
                        -dx, -dz);
            }
        }
    }

    /** Mob's own attack value when it has one, else a size-based bite. */
    static float damage(PathfinderMob mob) {
        // Uses the mob's Attributes.f_22281_ value when it is present and positive. Otherwise it
        // takes m_20205_ × m_20206_ × 2, clamped to 1..8, so 0.9 × 1.4 × 2 = 2.52.
        if (mob.m_21204_().m_22171_(Attributes.f_22281_)) {
            double attack = mob.m_21133_(Attributes.f_22281_);
            if (attack > 0.0D) return (float) attack;
        }
        return (float) Math.max(1.0, Math.min(8.0, mob.m_20205_() * mob.m_20206_() * 2.0));
    }
}
