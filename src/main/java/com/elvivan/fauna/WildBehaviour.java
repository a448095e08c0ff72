package com.elvivan.fauna;

import com.elvivan.fauna.goal.Flee;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handlers here are static and registered through this annotation, so each one must stay static.
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class WildBehaviour {

    private WildBehaviour() {}

    /** Not the player's: not tamed, not leashed and not named. */
    static boolean isWild(Mob mob) {
        // Any of these three checks returning false makes the mob not wild; all must pass.
        if (mob instanceof TamableAnimal t && t.m_21824_()) return false;
        if (mob instanceof AbstractHorse h && h.m_30614_()) return false;
        return !mob.m_21523_() && !mob.m_8077_();
    }

    /** Creative and spectators don't exist to an animal. */
    private static boolean huntable(Player p) { return !p.m_7500_() && !p.m_5833_(); }

    /** Has an attack damage attribute above zero. */
    private static boolean canFight(Mob mob) {
        // The attribute's presence is checked before its value is read.
        return mob.m_21204_().m_22171_(Attributes.f_22281_)
            && mob.m_21133_(Attributes.f_22281_) > 0;
    }

    /** Run away from a danger. Domestic animals run at a speed that beats a sprint;
     *  the rest run straight off at the configured wild flee speed. The alarm level
     *  is currently unused. */
    static void flee(PathfinderMob mob, Vec3 threat, double alarm) {
        // The alarm argument is not passed on, so callers' 1.6, 1.7 and 1.8 make no difference.
        if (FaunaTags.is(mob, FaunaTags.DOMESTIC)) Flee.runFrom(mob, threat, Flee.sprintBeatingSpeed(mob));
        else Flee.runStraight(mob, threat, Flee.speedVsSprint(mob, FaunaConfig.WILD_FLEE_SPEED.get(), 6.0));
    }

    /** Wild prey and herd animals get at least the configured step height, so they
     *  can climb over obstacles. Domestic animals are left alone. */
    private static void climber(PathfinderMob mob) {
        if (FaunaTags.is(mob, FaunaTags.DOMESTIC)) return;
        if (!FaunaTags.is(mob, FaunaTags.PREY) && !FaunaTags.is(mob, FaunaTags.HERD)) return;
        float step = FaunaConfig.WILD_STEP_HEIGHT.get().floatValue();
        // This only ever raises the value; a mob that already has a higher one keeps it.
        if (mob.m_274421_() < step) mob.m_274367_(step);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        // Only the server-side copy of the mob acts; client copies return here.
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        // Every 10 ticks, staggered by entity id.
        if ((mob.f_19797_ + mob.m_19879_()) % 10 != 0) return;
        // The stagger check runs before the tag lookups, so nine passes in ten do no further work.
        if (!isWild(mob)) return;

        climber(mob);
        if (FaunaTags.is(mob, FaunaTags.PREY)) watchForPlayers(mob, level);
        if (FaunaTags.is(mob, FaunaTags.PREDATOR)) prowl(mob, level);
    }

    // ── prey ──────────────────────────────────────────────────────────────

    private static void watchForPlayers(PathfinderMob mob, ServerLevel level) {
        // Already has a target: leave it be.
        if (mob.m_5448_() != null) return;

        // The search uses the widest (sprinting) radius; the check below narrows it to the radius
        // for what the player is doing.
        Player near = level.m_45930_(mob, FaunaConfig.PREY_SEE_SPRINTING.get());
        if (near == null || !huntable(near)) return;

        // Sprinting is tested before sneaking, so a player reported as both is seen at the
        // sprinting radius.
        double see = near.m_20142_() ? FaunaConfig.PREY_SEE_SPRINTING.get()
                   : near.m_6144_()  ? FaunaConfig.PREY_SEE_SNEAKING.get()
                                     : FaunaConfig.PREY_SEE.get();
        if (mob.m_20270_(near) < see) flee(mob, near.m_20182_(), 1.6);
    }

    // ── predators ─────────────────────────────────────────────────────────

    private static void prowl(PathfinderMob mob, ServerLevel level) {
        if (!canFight(mob)) return;
        LivingEntity current = mob.m_5448_();

        // Already has a living target: let it finish.
        if (current != null && current.m_6084_()) return;

        // The range is picked on every pass, so a predator's reach changes as soon as night begins
        // or ends.
        double range = level.m_46462_()
            ? FaunaConfig.PREDATOR_RANGE_NIGHT.get()
            : FaunaConfig.PREDATOR_RANGE_DAY.get();

        // Any visible player in range becomes the target.
        for (Player p : level.m_45976_(Player.class, mob.m_20191_().m_82400_(range))) {
            // The query box is a cube of half-size range, so the comparison against range trims
            // its corners.
            if (huntable(p) && mob.m_142582_(p) && mob.m_20270_(p) < range) {
                // The first player in list order that passes wins; later ones are not considered.
                mob.m_6710_(p);
                return;
            }
        }

        // Otherwise, now and then, go after nearby prey. Rarer by day.
        int roll = mob.m_217043_().m_188503_(level.m_46462_() ? 60 : 240);
        // This runs every 10 ticks, so 1 in 60 at night is about once per 600 ticks on average,
        // and 1 in 240 by day about once per 2400.
        if (roll != 0) return;

        // Food's m_20206_ may be at most 1.5 times the predator's: a predator at 0.8 can take food
        // up to 1.2.
        List<Mob> food = level.m_6443_(Mob.class,
            mob.m_20191_().m_82400_(16),
            m -> m != mob && m.m_6084_()
                && (FaunaTags.is(m, FaunaTags.PREY) || FaunaTags.is(m, FaunaTags.DOMESTIC))
                && !FaunaTags.is(m, FaunaTags.PREDATOR)    // predators don't eat each other
                && (m.m_20206_() <= mob.m_20206_() * 1.5f));
        if (!food.isEmpty()) {
            // The list is non-empty here, so the bound is at least 1; each candidate is equally
            // likely.
            mob.m_6710_(food.get(mob.m_217043_().m_188503_(food.size())));
        }
    }

    // ═════════════════════════════ being shot at / hit ═══════════════════════════

    /** Being hurt by a living attacker raises the alarm. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        // Harm with no living causer returns here, before the particles are sent.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // Self-inflicted harm raises no alarm.
        if (attacker == mob) return;
        // Creative and spectator players are ignored.
        if (attacker instanceof Player p && !huntable(p)) return;

        // The herd branch doesn't check the hurt mob's own wildness; the search filter does that
        // for every member, the hurt one included.
        if (FaunaTags.is(mob, FaunaTags.HERD)) {
            // The herd answers: grown ones that can fight turn on the attacker,
            // the rest flee.
            for (PathfinderMob other : level.m_6443_(PathfinderMob.class,
                    mob.m_20191_().m_82400_(16),
                    m -> m.m_6095_() == mob.m_6095_() && m.m_6084_() && isWild(m))) {
                // The hurt mob matches its own filter, so it either turns on the attacker or flees
                // like the rest.
                if (canFight(other) && !other.m_6162_()) other.m_6710_(attacker);
                else flee(other, attacker.m_20182_(), 1.7);
            }
        } else if (FaunaTags.is(mob, FaunaTags.PREY) && isWild(mob)) {
            flee(mob, attacker.m_20182_(), 1.8);
        }

        // Particles are sent whenever the guards above pass, even if no mob reacts.
        level.m_8767_(ParticleTypes.f_123798_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
            mob.m_20189_(), 4, 0.2, 0.2, 0.2, 0.05);
    }

    /**
     * A projectile whose registry path contains "bullet" counts as a gunshot.
     * Wild prey, herd and domestic animals within the configured radius of the
     * shooter flee; predators close enough turn on the shooter.
     */
    @SubscribeEvent
    public static void onProjectile(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof Projectile shot)) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(shot.m_6095_());
        // Only the path is tested, so a matching entity from any namespace counts.
        if (id == null || !id.m_135815_().contains("bullet")) return;

        // Measured from the shooter, or from the projectile if it has none.
        Entity shooter = shot.m_19749_();
        // With no shooter, predators don't target anyone, but other animals still flee from the
        // projectile.
        Vec3 from = shooter != null ? shooter.m_20182_() : shot.m_20182_();
        double r = FaunaConfig.GUNSHOT_RADIUS.get();

        for (PathfinderMob mob : level.m_6443_(PathfinderMob.class,
                new AABB(from, from).m_82400_(r),
                m -> m.m_6084_() && isWild(m))) {
            if (FaunaTags.is(mob, FaunaTags.PREDATOR)) {
                // Only within 24 blocks of the shot.
                if (shooter instanceof LivingEntity l
                        && mob.m_20238_(from) < 24 * 24 && canFight(mob)) mob.m_6710_(l);
                // Predators never flee from a gunshot.
                continue;
            }
            if (FaunaTags.is(mob, FaunaTags.PREY) || FaunaTags.is(mob, FaunaTags.HERD)
                    || FaunaTags.is(mob, FaunaTags.DOMESTIC)) flee(mob, from, 1.8);
        }
    }
}
