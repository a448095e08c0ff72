/*
 * Parses per-entity-type stats from FaunaConfig.GAME and writes them as attribute values when a
 * mob joins a server level, then layers bleeding and kill rewards on top. onHurt rescales the
 * damage and records a bleed pool, an expiry tick and an optional hunter UUID in a per-entity
 * persistent tag. onTick drains that pool every STEP ticks and updates the wounded speed modifier,
 * while onDrops and onXp read the same stats and the stored hunter. The static bleeding flag links
 * onTick's lethal hit back to onHurt. Every handler goes through stats(), which reparses only when
 * the config list object changes.
 */
package com.elvivan.fauna;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Game animals: per-entity-type stats from config (health, armor, drop multiplier, attack),
 * bleeding wounds, and hunter-scaled drops and experience. Tamed animals are exempt.
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class Hunting {
    private Hunting() {}

    /**
     * A fixed id lets woundedSlowdown find, test and remove the same modifier on every step,
     * instead of stacking copies.
     */
    private static final UUID WOUNDED_SLOW = UUID.fromString("8f1c2f4e-5a1b-4c7e-9d0a-51f0aa000003");

    private static final DustParticleOptions BLOOD =
        new DustParticleOptions(new Vector3f(0.5f, 0.0f, 0.0f), 1.2f);
    private static final DustParticleOptions DARK_BLOOD =
        new DustParticleOptions(new Vector3f(0.30f, 0.0f, 0.0f), 0.9f);
    private static final BlockParticleOption GORE =
        new BlockParticleOption(
            ParticleTypes.f_123794_,
            Blocks.f_50330_.m_49966_());

    /**
     * Key of the nested compound in each entity's persistent data that holds Pool, Until and
     * Hunter.
     */
    private static final String KEY = "srmfauna_hunt";
    /**
     * Tick period of bleed steps: BLEED_SECONDS is turned into steps of this size, and Until
     * always lies a whole number of steps after a hit.
     */
    private static final int STEP = 10;

    /**
     * hp, armor and attack are written as attribute values, and drops multiplies stack sizes. hp
     * also drives a third attribute, the bone count and the minimum experience.
     */
    public record Stats(double hp, double armor, double drops, double attack) {}
    /**
     * Compared by identity, so any new list object from config triggers a reparse, even one with
     * the same content.
     */
    private static List<? extends String> cachedList;
    private static Map<ResourceLocation, Stats> cached = Map.of();

    @Nullable
    public static Stats stats(Entity entity) {
        List<? extends String> list = FaunaConfig.GAME.get();
        if (list != cachedList) {
            Map<ResourceLocation, Stats> m = new HashMap<>();
            // Format is key=hp[,armor[,drops[,attack]]], with armor and attack defaulting to 0 and
            // drops to 1. For example, "modid:deer = 40, 2, 1.5" gives hp 40, armor 2, drops 1.5,
            // attack 0. A line without '=' or with a bad number throws and is dropped silently,
            // and a repeated key keeps the last line.
            for (String line : list) {
                try {
                    String[] kv = line.split("=");
                    String[] v = kv[1].split(",");
                    m.put(new ResourceLocation(kv[0].trim()), new Stats(
                        Double.parseDouble(v[0].trim()),
                        v.length > 1 ? Double.parseDouble(v[1].trim()) : 0,
                        v.length > 2 ? Double.parseDouble(v[2].trim()) : 1,
                        v.length > 3 ? Double.parseDouble(v[3].trim()) : 0));
                } catch (Exception ignored) {}
            }
            // The map is built fresh and swapped in whole, so a parse never mutates the map other
            // callers are reading.
            cached = m;
            cachedList = list;
        }
        // Tamed entities get null even when their type is listed, which opts them out of every
        // handler here.
        if (entity instanceof TamableAnimal t && t.m_21824_()) return null;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id == null ? null : cached.get(id);
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel) || !(event.getEntity() instanceof Mob mob)) return;
        Stats s = stats(mob);
        if (s == null) return;

        // The srmfauna_game flag tells a first join apart from later loads of a saved entity.
        boolean first = !mob.getPersistentData().m_128471_("srmfauna_game");

        set(mob, Attributes.f_22276_, Math.max(1, s.hp()));
        set(mob, Attributes.f_22284_, s.armor());
        set(mob, Attributes.f_22278_, Math.min(0.85, s.hp() / 150.0));
        // attack is written only when positive, so 0 leaves the type's own value. The lines above
        // write hp (at least 1), armor, and hp/150 capped at 0.85 (hp 60 gives 0.4).
        if (s.attack() > 0) set(mob, Attributes.f_22281_, s.attack());

        // First join starts at full health; later loads only clamp to the new maximum.
        if (first) {
            // This runs after the attribute writes, so a first join fills health up to the
            // configured hp rather than the type's default.
            mob.m_21153_(mob.m_21233_());
            mob.getPersistentData().m_128379_("srmfauna_game", true);
        } else if (mob.m_21223_() > mob.m_21233_()) {
            mob.m_21153_(mob.m_21233_());
        }
    }

    private static void set(Mob mob, Attribute attr, double value) {
        AttributeInstance instance = mob.m_21051_(attr);
        // Mobs lacking the attribute are skipped rather than failing.
        if (instance != null) instance.m_22100_(value);
    }

    /** Re-entrancy guard: death-by-bleeding must not re-scale its own killing blow. */
    private static boolean bleeding;

    /**
     * Makes sure the KEY compound exists before onHurt writes Pool, Until and Hunter into it.
     */
    private static CompoundTag data(Entity e) {
        CompoundTag p = e.getPersistentData();
        if (!p.m_128441_(KEY)) p.m_128365_(KEY, new CompoundTag());
        return p.m_128469_(KEY);
    }

    /** Game animals with hp below 1 take proportionally more damage. Then any outside hit on an
     *  untamed animal starts or extends the bleed. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        // Set only while onTick delivers a lethal bleed; returning here keeps that hit from being
        // rescaled or from starting a new bleed.
        if (bleeding) return;
        if (!(event.getEntity() instanceof Animal animal)
                || !(animal.m_9236_() instanceof ServerLevel level)) return;
        Stats st = stats(animal);
        // An hp between 0 and 1 divides the damage, so hp 0.5 turns a 4-damage hit into 8. LOWEST
        // priority makes this see the amount left by other listeners.
        if (st != null && st.hp() < 1 && st.hp() > 0) {
            event.setAmount((float) (event.getAmount() / st.hp()));
        }
        Entity attacker = event.getSource().m_7639_();
        // Self-inflicted hits, hits without an attacking entity, hits that deal no damage and hits
        // on tamed animals never start a bleed.
        if (attacker == null || attacker == animal || event.getAmount() <= 0F
                || animal instanceof TamableAnimal t && t.m_21824_()) return;
        // Bare-handed melee from a player does not start a bleed.
        if (attacker instanceof Player player
                && event.getSource().m_7640_() == player
                && player.m_21205_().m_41619_()) return;

        CompoundTag tag = data(animal);
        long now = level.m_46467_();
        // The hit adds to a pool that is spent over the bleeding window (see onTick); fresh hits
        // stack into the same pool.
        int steps = Math.max(1, FaunaConfig.BLEED_SECONDS.get() * 20 / STEP);
        // With BLEED_SECONDS 5, steps is 5*20/10 = 10 and the window is 100 ticks. add is the
        // possibly rescaled hit times BLEED_MULTIPLIER, so 6 damage at 0.5 adds 3.
        float add = event.getAmount() * FaunaConfig.BLEED_MULTIPLIER.get().floatValue();
        // A pool whose window has already ended is dropped rather than added to. Each hit also
        // restarts the window at now + steps*STEP, so a stacked hit extends the bleed.
        float pool = (now < tag.m_128454_("Until") ? tag.m_128457_("Pool") : 0F) + add;
        tag.m_128350_("Pool", pool);
        tag.m_128356_("Until", now + steps * (long) STEP);
        // A player attacker is stored for drops and damage credit. A non-player living attacker
        // clears any earlier hunter, while a non-living attacker leaves it as it was.
        if (attacker instanceof Player hunter) tag.m_128362_("Hunter", hunter.m_20148_());
        else if (attacker instanceof LivingEntity) tag.m_128473_("Hunter");
        // Blood burst at the wound, scaled by the hit.
        double y = animal.m_20186_() + animal.m_20206_() * 0.6;
        // The burst grows with add: 14 plus twice add, with the extra capped at 30, so add 5 gives
        // 24 particles and add 20 gives 44.
        level.m_8767_(GORE, animal.m_20185_(), y, animal.m_20189_(),
            14 + (int) Math.min(30, add * 2),
            animal.m_20205_() * 0.3, 0.2, animal.m_20205_() * 0.3, 0.15);
        level.m_8767_(BLOOD, animal.m_20185_(), y, animal.m_20189_(), 12,
            animal.m_20205_() * 0.3, 0.25, animal.m_20205_() * 0.3, 0.0);
    }

    /** Bleeding: every STEP ticks a proportional share of the pool is dealt over the remaining
     *  window, with blood particles. A lethal share goes through the normal damage path. */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Animal animal)
                || !(animal.m_9236_() instanceof ServerLevel level)
                || !animal.m_6084_()) return;

        // Runs every STEP ticks, staggered by entity id; the wounded slowdown rides the same tick.
        if (((animal.f_19797_ + animal.m_19879_()) % STEP) != 0) return;
        // The slowdown update runs on every step for listed types, whether or not a bleed is
        // active.
        boolean game = stats(animal) != null;
        if (game) woundedSlowdown(animal);

        CompoundTag tag = animal.getPersistentData().m_128469_(KEY);
        long now = level.m_46467_();
        long until = tag.m_128454_("Until");
        float pool = tag.m_128457_("Pool");
        // Stops once the pool is empty or the clock has passed Until by a full STEP; that extra
        // step lets the final share land.
        if (pool <= 0F || now >= until + STEP) return;
        // With until - now = 100, stepsLeft is 10 and a pool of 3 deals 0.3. Once until - now
        // drops below STEP, or goes negative within the grace step, stepsLeft is 1 and the whole
        // remainder is dealt.
        int stepsLeft = (int) Math.max(1, (until - now) / STEP);
        float dmg = Math.min(pool, pool / stepsLeft);
        tag.m_128350_("Pool", pool - dmg);

        level.m_8767_(BLOOD, animal.m_20185_(),
            animal.m_20186_() + animal.m_20206_() * 0.5, animal.m_20189_(), 6,
            animal.m_20205_() * 0.35, animal.m_20206_() * 0.25, animal.m_20205_() * 0.35, 0.0);
        level.m_8767_(DARK_BLOOD, animal.m_20185_(), animal.m_20186_() + 0.05, animal.m_20189_(), 5,
            animal.m_20205_() * 0.4, 0.0, animal.m_20205_() * 0.4, 0.0);
        level.m_8767_(GORE, animal.m_20185_(),
            animal.m_20186_() + animal.m_20206_() * 0.4, animal.m_20189_(), 3, 0.1, 0.1, 0.1, 0.05);

        // The hunter is looked up by UUID on each step; if no such player is found in this level,
        // the other damage source is used and m_6598_ is skipped.
        Player hunter = tag.m_128403_("Hunter") ? level.m_46003_(tag.m_128342_("Hunter")) : null;
        DamageSource source = hunter != null
            ? level.m_269111_().m_269075_(hunter)
            : level.m_269111_().m_269264_();
        if (hunter != null) animal.m_6598_(hunter);

        if (animal.m_21223_() - dmg <= 0) {
            // Lethal bleed goes through the normal damage path.
            animal.f_19802_ = 0;
            // bleeding is raised around the killing call so that onHurt returns at once for it,
            // and finally clears it even if the call throws. Float.MAX_VALUE is passed instead of
            // dmg so that the call is made with an overwhelming amount.
            bleeding = true;
            try {
                animal.m_6469_(source, Float.MAX_VALUE);
            } finally {
                bleeding = false;
            }
        } else {
            // Non-lethal bleed sets health directly and broadcasts the hurt effect.
            animal.m_21153_(animal.m_21223_() - dmg);
            level.m_269196_(animal, source);
            // The sound plays only when f_19797_/STEP is a multiple of 3, which is roughly one
            // bleed step in three.
            if (((animal.f_19797_ / STEP) % 3) == 0) {
                level.m_5594_(null, animal.m_20183_(),
                    SoundEvents.f_11968_, SoundSource.NEUTRAL,
                    0.4f, 0.6f);
            }
        }
    }

    /** Game animals below 35% health move 30% slower. */
    private static void woundedSlowdown(Mob mob) {
        // This is re-evaluated on each step, so healing back above 35% removes the modifier. With
        // max health 40, the threshold is 14.
        boolean wounded = mob.m_21223_() < mob.m_21233_() * 0.35F;
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        boolean has = speed.m_22111_(WOUNDED_SLOW) != null;
        // The presence of the fixed id decides whether to add or remove, so the modifier is never
        // added twice.
        if (wounded && !has) {
            speed.m_22118_(new AttributeModifier(WOUNDED_SLOW,
                "srmfauna wounded", -0.30, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!wounded && has) {
            speed.m_22120_(WOUNDED_SLOW);
        }
    }

    /**
     * Prefers the direct killer when it is a player, otherwise the stored Hunter UUID; null when
     * neither resolves, which makes onDrops skip all scaling.
     */
    @Nullable
    private static Player hunter(Mob mob, @Nullable Entity killer) {
        if (killer instanceof Player p) return p;
        CompoundTag tag = mob.getPersistentData().m_128469_(KEY);
        if (tag.m_128403_("Hunter") && mob.m_9236_() instanceof ServerLevel level) {
            return level.m_46003_(tag.m_128342_("Hunter"));
        }
        return null;
    }

    /** Kills by a hunter scale every drop by the drops multiplier and add one bone per 25 hp. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)) return;
        Stats s = stats(mob);
        if (s == null || hunter(mob, event.getSource().m_7639_()) == null) return;

        List<ItemEntity> extra = new ArrayList<>();
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.m_32055_();
            // Each stack is scaled and rounded: 3 items at 1.5 give 5, since 4.5 rounds up. A
            // result of 0 (1 item at 0.4) leaves that drop unchanged rather than removing it.
            int total = (int) Math.round(stack.m_41613_() * s.drops());
            if (total <= 0) continue;
            int max = stack.m_41741_();
            // Counts above the max stack size are split into extra entities at the same spot. For
            // example, 150 of a 64-max item stays 64 in place and spills 64 and 22.
            stack.m_41764_(Math.min(total, max));
            total -= stack.m_41613_();
            while (total > 0) {
                ItemStack more = stack.m_255036_(Math.min(total, max));
                total -= more.m_41613_();
                extra.add(new ItemEntity(level, drop.m_20185_(), drop.m_20186_(), drop.m_20189_(), more));
            }
        }
        // Truncated, so hp 60 gives 2 bones and any hp below 25 gives none.
        int bones = (int) (s.hp() / 25.0);
        if (bones > 0) {
            extra.add(new ItemEntity(level, mob.m_20185_(), mob.m_20186_() + 0.3, mob.m_20189_(),
                new ItemStack(Items.f_42500_, bones)));
        }
        // Extras are collected separately and added after the loop, so the list being iterated is
        // never modified mid-loop.
        event.getDrops().addAll(extra);
    }

    /** Player kills give at least hp/4 experience. */
    @SubscribeEvent
    public static void onXp(LivingExperienceDropEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        Stats s = stats(mob);
        if (s == null || event.getAttackingPlayer() == null) return;
        // This only raises the amount: hp 40 guarantees 10, and a larger existing amount is kept.
        // hp 2 gives round(0.5) = 1.
        event.setDroppedExperience(Math.max(event.getDroppedExperience(), (int) Math.round(s.hp() / 4.0)));
    }
}
