/*
 * Gives animals a tracked life on the server through Forge event handlers, with FaunaData's
 * per-animal tag as the shared state. When an animal joins a level its data is initialised and, if
 * it is domestic, its goals are replaced with need-driven ones. A staggered per-tick handler then
 * does several jobs: it ages the animal, delivers births once the stored Due time passes, drains
 * hunger and thirst, and now and then starts natural mating. Player interactions feed or water
 * livestock, grant trust and explain refused breeding. Normal baby spawning is cancelled and
 * replaced by a pregnancy that giveBirth completes later, and FaunaNetwork.sendInfo pushes each
 * change to clients.
 */
package com.elvivan.fauna;

import com.elvivan.fauna.goal.CropRaidGoal;
import com.elvivan.fauna.goal.DrinkGoal;
import com.elvivan.fauna.goal.DriveGoal;
import com.elvivan.fauna.goal.FaunaGoal;
import com.elvivan.fauna.goal.GrazeGoal;
import com.elvivan.fauna.goal.HungryTemptGoal;
import com.elvivan.fauna.goal.RetaliateGoal;
import com.elvivan.fauna.goal.RoamGoal;
import com.elvivan.fauna.network.FaunaNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fml.common.Mod;

/**
 * Every handler is static and registered on the Forge bus for this mod id, and the private
 * constructor blocks instantiation.
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class FaunaEvents {

    private FaunaEvents() {}

    /** Speed penalty while a livestock animal is hungry or thirsty. */
    private static final UUID HUNGRY_SLOW = UUID.fromString("8f1c2f4e-5a1b-4c7e-9d0a-51f0aa000001");
    /** Speed penalty for old age. */
    private static final UUID OLD_SLOW = UUID.fromString("8f1c2f4e-5a1b-4c7e-9d0a-51f0aa000002");
    /**
     * Period in ticks of the staggered work in onLivingTick: an animal runs it only when f_19797_
     * + m_19879_ is a multiple of 20, so animals with different sums spread over different ticks;
     * it is also the window width for the damage and heal checks in livestockNeeds.
     */
    private static final int UPDATE = 20;

    // ---------- Initialization / AI swap ----------

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Client-side copies are ignored; all state lives on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof Animal animal)) return;

        long now = FaunaClock.now(level);
        // The time comes from FaunaClock, the same clock every later Born, Due and Last comparison
        // uses.
        FaunaData.init(animal, now);

        if (FaunaData.isDomestic(animal)) {
            installLivestockGoals(animal);
        }

        // Domestic animals and wild ones tagged to fight back get the self-defense goal,
        // unless they already have one.
        if (FaunaData.isDomestic(animal) || FaunaTags.is(animal, FaunaTags.FIGHTS_BACK)) {
            // The goal set is scanned first so a second join event for the same animal cannot add
            // a second RetaliateGoal.
            boolean hasRetaliate = false;
            for (WrappedGoal g : animal.f_21345_.m_148105_()) {
                if (g.m_26015_() instanceof RetaliateGoal) { hasRetaliate = true; break; }
            }
            if (!hasRetaliate) animal.f_21345_.m_25352_(0, new RetaliateGoal(animal));
        }

        // Crop raiders get one raid goal, beside grazing; wild ones raid whenever it comes round.
        if (FaunaTags.is(animal, FaunaTags.CROP_RAIDER)
                && animal.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() instanceof CropRaidGoal)) {
            // Priority 4 is shared with GrazeGoal; the flag passed is true only for non-domestic
            // animals.
            animal.f_21345_.m_25352_(4, new CropRaidGoal(animal, !FaunaData.isDomestic(animal)));
        }
    }

    /**
     * Replace the mob's TemptGoal (if it has one) with our hunger-aware version and add the rest
     * of the livestock behavior goals.
     */
    private static void installLivestockGoals(PathfinderMob animal) {
        // Avoid stacking goals if the mob already has them.
        for (WrappedGoal g : animal.f_21345_.m_148105_()) {
            // Any FaunaGoal already present ends the method before the tempt goals, follow range
            // or new goals are touched.
            if (g.m_26015_() instanceof FaunaGoal) return;
        }

        // Remove any TemptGoals so that only our temptation goal is used.
        List<TemptGoal> temptGoals = new ArrayList<>();
        for (WrappedGoal g : animal.f_21345_.m_148105_()) {
            if (g.m_26015_() instanceof TemptGoal t) temptGoals.add(t);
        }
        temptGoals.forEach(animal.f_21345_::m_25363_);

        // Raise follow range to cover the grass search radius.
        AttributeInstance follow = animal.m_21051_(Attributes.f_22277_);
        // Only ever raises the value: with a radius of 16 the target is 24, and an attribute
        // already at 32 is left alone.
        if (follow != null && follow.m_22115_() < FaunaConfig.GRASS_SEARCH_RADIUS.get() + 8) {
            follow.m_22100_(FaunaConfig.GRASS_SEARCH_RADIUS.get() + 8);
        }

        // Lower numbers win in the goal selector, so the drive goal outranks drinking, which
        // outranks tempting, grazing and roaming.
        animal.f_21345_.m_25352_(1, new DriveGoal(animal));
        animal.f_21345_.m_25352_(2, new DrinkGoal(animal));
        animal.f_21345_.m_25352_(3, new HungryTemptGoal(animal));
        animal.f_21345_.m_25352_(4, new GrazeGoal(animal));
        animal.f_21345_.m_25352_(5, new RoamGoal(animal));
    }

    // ---------- Per-tick: aging, births, needs, natural breeding ----------

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Animal animal) || !(animal.m_9236_() instanceof ServerLevel level)) return;
        // Everything below runs once per 20 ticks per animal, offset by the m_19879_ value.
        if (((animal.f_19797_ + animal.m_19879_()) % UPDATE) != 0) return;

        long now = FaunaClock.now(level);
        if (!FaunaData.has(animal)) FaunaData.init(animal, now); // animal arrived via a path that skipped join

        growUp(animal, now);

        // Due holds a FaunaClock time written when the pregnancy began; giveBirth clears the
        // pregnancy, so this fires once.
        if (FaunaData.isPregnant(animal) && now >= FaunaData.tag(animal).m_128454_("Due")) {
            giveBirth(animal, level, now);
        }

        if (FaunaData.isDomestic(animal)) livestockNeeds(animal, level, now);

        if (FaunaData.ages(animal)) {
            double days = FaunaData.ageDays(animal, now);
            // Returning here also skips the client sync and mating for the dying animal.
            if (days >= FaunaConfig.DIES_AT_DAY.get()) {
                animal.m_6074_(); // old age death
                return;
            }
            // Old animals move slower.
            speedModifier(animal, OLD_SLOW, "srmfauna old age", -0.25,
                FaunaData.stage(animal, now) == FaunaData.Stage.OLD);
        }

        // Sync info to clients occasionally.
        if (((animal.f_19797_ + animal.m_19879_()) % 40) == 0) FaunaNetwork.sendInfo(animal);

        // Execution only gets here when the sum is a multiple of 20, so the 40 check above passes
        // on every second run and this 600 check on every thirtieth.
        if (FaunaConfig.NATURAL_BREEDING.get() && FaunaData.isDomestic(animal)
            && ((animal.f_19797_ + animal.m_19879_()) % 600) == 0) {
            naturalMating(animal, level, now);
        }
    }

    /** Keeps a baby's age in step with the time since its birth. */
    private static void growUp(Animal animal, long now) {
        // Only animals for which m_6162_ is true are adjusted.
        if (!animal.m_6162_()) return;
        // Remaining child time is CHILD_DAYS × DAY minus the time since Born; for example, with a
        // product of 1000 and 400 elapsed, 600 remains and -600 is set, and once 1000 or more has
        // elapsed the value is 0. The min guards the int cast against overflow.
        long remaining = (long) (FaunaConfig.CHILD_DAYS.get() * FaunaData.DAY
            - (now - FaunaData.tag(animal).m_128454_("Born")));
        animal.m_146762_(remaining <= 0 ? 0 : (int) -Math.min(Integer.MAX_VALUE, remaining));
    }

    private static void livestockNeeds(Animal animal, ServerLevel level, long now) {
        CompoundTag t = FaunaData.tag(animal);
        long skipped = FaunaClock.skipped(level);
        // On the first run there is no Skipped key, so lastSkipped equals skipped and no skipped
        // time is counted.
        long lastSkipped = t.m_128441_("Skipped") ? t.m_128454_("Skipped") : skipped;
        // Clamped so that a clock reading earlier than Last never adds negative time.
        long gap = Math.max(0, now - t.m_128454_("Last"));
        long skipDelta = Math.max(0, skipped - lastSkipped);
        // Both marks are stored before the drain is applied, so the next pass measures only from
        // this moment.
        t.m_128356_("Last", now);
        t.m_128356_("Skipped", skipped);

        // Skipped time counts in full; other elapsed time is capped.
        double unskipped = Math.max(0, gap - skipDelta);
        // Ordinary time is capped at 200 × max(1, rate) while skipped time counts fully, up to the
        // whole gap; for example, with gap 5000, skipDelta 4000 and rate 1, unskipped is 1000,
        // capped to 200, plus 4000, giving dt 4200.
        double dt = Math.min(unskipped, 200.0
            * Math.max(1.0, FaunaClock.rate(level))) + Math.min(skipDelta, gap);

        double hungerDays = FaunaConfig.HUNGER_DAYS.get();
        double thirstDays = FaunaConfig.THIRST_DAYS.get();
        // A full 100 drains over the configured number of days: with hungerDays 3, a dt of one DAY
        // takes about 33.3 hunger.
        FaunaData.addHunger(animal, (float) -(100.0 * dt / (hungerDays * FaunaData.DAY)));
        FaunaData.addThirst(animal, (float) -(100.0 * dt / (thirstDays * FaunaData.DAY)));

        // When RAIN_QUENCHES is on and m_46758_ holds for the block above the animal, each 20-tick
        // pass adds 0.5 thirst.
        if (FaunaConfig.RAIN_QUENCHES.get() && level.m_46758_(animal.m_20183_().m_7494_())) {
            FaunaData.addThirst(animal, 0.5f);
        }

        // Read after the drain and any rain gain, so the slow, damage and heal checks see current
        // values.
        float hunger = FaunaData.hunger(animal);
        float thirst = FaunaData.thirst(animal);

        // Slow down while hungry or thirsty.
        speedModifier(animal, HUNGRY_SLOW, "srmfauna hunger", -FaunaConfig.SLOW_AMOUNT.get(),
            hunger < FaunaConfig.SLOW_BELOW.get() || thirst < FaunaConfig.SLOW_BELOW.get());

        // The sum is a multiple of 20 here, so the modulo test below is true only when it is 0:
        // once per seconds × 20 ticks, e.g. one point of damage every 100 ticks when the config is
        // 5.
        if (hunger <= 0 || thirst <= 0) {
            int seconds = FaunaConfig.STARVE_DAMAGE_SECONDS.get();
            if ((animal.f_19797_ + animal.m_19879_()) % (seconds * 20) < UPDATE) {
                animal.m_6469_(level.m_269111_().m_269064_(), 1f);
            }
        } else if (hunger > 75 && thirst > 75 && animal.m_21223_() < animal.m_21233_()) {
            // Well-fed livestock slowly heal.
            if ((animal.f_19797_ + animal.m_19879_()) % 200 < UPDATE) {
                // By the same reasoning this heals one point every 200 ticks, on every tenth pass.
                animal.m_5634_(1f);
            }
        }
    }

    /**
     * Idempotent per UUID: the modifier is added only when absent and removed only when present,
     * so calling this every pass never stacks it. MULTIPLY_TOTAL with -0.25 scales the final value
     * by 0.75.
     */
    private static void speedModifier(Mob mob, UUID id, String name, double amount, boolean active) {
        AttributeInstance attr = mob.m_21051_(Attributes.f_22279_);
        if (attr == null) return;
        boolean present = attr.m_22111_(id) != null;
        if (active && !present) {
            attr.m_22118_(new AttributeModifier(id, name, amount,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!active && present) {
            attr.m_22120_(id);
        }
    }

    // ---------- Feeding / watering by hand ----------

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Animal animal)) return;
        ItemStack hand = event.getItemStack();

        // Watering takes precedence.
        if (giveWater(event, animal, hand)) return;

        // Only food this animal eats is handled here.
        if (!FaunaDiet.canEat(animal, hand)) return;
        Player player = event.getEntity();
        // Nothing past this point runs on the client, and the client path does not cancel the
        // event.
        if (event.getLevel().f_46443_) return;

        long now = FaunaClock.now(event.getLevel());

        // Trust is granted on the first offer of edible food, even when the animal is not hungry
        // enough to eat it.
        if (FaunaData.isDomestic(animal) && !FaunaData.trusts(animal, player)) {
            FaunaData.trust(animal, player);
            trustMessage(player, animal);
        }

        // Hungry livestock eat from the hand.
        if (FaunaData.isDomestic(animal) && FaunaData.hunger(animal) < FaunaConfig.FEED_BELOW.get()) {
            // Unless f_35937_ is set, one item is used; cancelling afterwards stops the normal
            // interaction from also handling the same item.
            FaunaData.addHunger(animal, FaunaConfig.HAND_FEED.get());
            if (!player.m_150110_().f_35937_) hand.m_41774_(1);
            animal.m_9236_().m_5594_(null, animal.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.8f, 1.0f);
            ((ServerLevel) animal.m_9236_()).m_8767_(ParticleTypes.f_123748_, animal.m_20185_(),
                animal.m_20186_() + animal.m_20206_(), animal.m_20189_(), 3, 0.3, 0.2, 0.3, 0.0);
            FaunaNetwork.sendInfo(animal);
            cancel(event);
            return;
        }

        // Otherwise explain why breeding food is refused.
        if (!animal.m_6898_(hand)) return;

        // Reasons are checked in order and the first match wins, so an old pregnant animal reports
        // too_old.
        String reason = null;
        FaunaData.Stage stage = FaunaData.stage(animal, now);
        if (stage == FaunaData.Stage.CHILD || stage == FaunaData.Stage.TEEN) reason = "too_young";
        else if (stage == FaunaData.Stage.OLD) reason = "too_old";
        else if (FaunaData.isPregnant(animal)) reason = "pregnant";

        // Thirsty livestock refuse to breed.
        if (reason == null && FaunaData.isDomestic(animal) && FaunaData.thirst(animal) < 50) reason = "thirsty";

        // With no reason the event is left alone and normal handling goes on; with one, the
        // message is shown and the interaction is consumed.
        if (reason != null) {
            player.m_5661_(Component.m_237110_("message.srmfauna." + reason, animal.m_5446_())
                .m_130940_(ChatFormatting.YELLOW), true);
            cancel(event);
        }
    }

    /** Water from a bottle or fluid container quenches a domestic animal's thirst. */
    private static boolean giveWater(PlayerInteractEvent.EntityInteract event, Animal animal, ItemStack hand) {
        // An empty hand returns false so onInteract can go on to the food checks.
        if (hand.m_41619_()) return false;
        // Bucketable animals are not watered.
        if (animal instanceof Bucketable) return false;
        Player player = event.getEntity();
        boolean domestic = FaunaData.isDomestic(animal);

        // Only domestic animals track thirst.
        if (!domestic) return false;
        // The full-thirst check runs only on the server; a full animal falls through to feeding.
        if (!event.getLevel().f_46443_ && FaunaData.thirst(animal) >= 100f) return false;

        ItemStack returnItem = ItemStack.f_41583_;
        float amount;
        // This branch matches one item and potion pair, adds BOTTLE_WATER and hands back an
        // f_42590_ stack.
        if (hand.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(hand) == Potions.f_43599_) {
            amount = FaunaConfig.BOTTLE_WATER.get();
            returnItem = new ItemStack(Items.f_42590_);
        } else {
            // A one-count stack is probed so the container checks and drain act on a single
            // container, not the whole held stack.
            ItemStack single = hand.m_255036_(1);
            IFluidHandlerItem container = FluidUtil.getFluidHandler(single).resolve().orElse(null);
            if (container == null) return false;
            // Only a container that can give a full 1000 units of water qualifies; a partly filled
            // one returns false.
            FluidStack water = new FluidStack(Fluids.f_76193_, 1000);
            if (container.drain(water, IFluidHandler.FluidAction.SIMULATE).getAmount() < 1000) return false;
            // The client stops after the simulated check, cancelling without draining anything.
            if (event.getLevel().f_46443_) {
                cancel(event);
                return true;
            }
            // The real drain acts on the single copy, and getContainer then returns what is left
            // of it to hand back.
            container.drain(water, IFluidHandler.FluidAction.EXECUTE);
            amount = 100f; // the full container
            returnItem = container.getContainer();
        }
        // Client exit for the bottle branch, which has no earlier client check.
        if (event.getLevel().f_46443_) { cancel(event); return true; }

        // domestic is always true at this point because of the earlier return.
        if (domestic) FaunaData.addThirst(animal, amount);
        if (!FaunaData.trusts(animal, player)) {
            FaunaData.trust(animal, player);
            trustMessage(player, animal);
        }
        // Unless f_35937_ is set, the held item is reduced by one and the returned item goes to
        // the inventory, or is dropped through m_36176_ when m_36054_ fails.
        if (!player.m_150110_().f_35937_) {
            hand.m_41774_(1);
            if (!returnItem.m_41619_() && !player.m_150109_().m_36054_(returnItem)) {
                player.m_36176_(returnItem, false);
            }
        }
        animal.m_9236_().m_5594_(null, animal.m_20183_(), SoundEvents.f_11911_, SoundSource.NEUTRAL, 0.8f, 1.0f);
        ((ServerLevel) animal.m_9236_()).m_8767_(ParticleTypes.f_123769_, animal.m_20185_(),
            animal.m_20186_() + animal.m_20206_() * 0.8, animal.m_20189_(), 8, 0.3, 0.2, 0.3, 0.0);
        FaunaNetwork.sendInfo(animal);
        cancel(event);
        return true;
    }

    /**
     * Shows the trusts message in green, puts two particles above the head and syncs so the client
     * sees the new trust.
     */
    private static void trustMessage(Player player, Animal animal) {
        player.m_5661_(Component.m_237110_("message.srmfauna.trusts", animal.m_5446_())
            .m_130940_(ChatFormatting.GREEN), true);
        ((ServerLevel) animal.m_9236_()).m_8767_(ParticleTypes.f_123750_, animal.m_20185_(),
            animal.m_20186_() + animal.m_20206_() + 0.2, animal.m_20189_(), 2, 0.2, 0.1, 0.2, 0.0);
        FaunaNetwork.sendInfo(animal);
    }

    /**
     * Every path that consumes an interaction ends here, reporting SUCCESS and cancelling further
     * handling.
     */
    private static void cancel(PlayerInteractEvent.EntityInteract event) {
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    // ---------- Breeding (overridden) ----------

    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        // Any pair of parents on a server level has its normal baby cancelled below.
        if (!(event.getParentA() instanceof Animal a) || !(event.getParentB() instanceof Animal b)
                || !(a.m_9236_() instanceof ServerLevel level)) return;
        event.setCanceled(true); // unconditional: the baby is ours to create later

        long now = FaunaClock.now(level);
        // Two females give female = a and male = b, which fails the male check. No female gives
        // null, which also fails.
        Animal female = FaunaData.sex(a) == FaunaData.FEMALE ? a : FaunaData.sex(b) == FaunaData.FEMALE ? b : null;
        // When no female was found, male is a; when both are female, male is b.
        Animal male = female == a ? b : a;

        // For example, with a male a and a female adult b that is not pregnant, female is b, male
        // is a and the pair conceives.
        boolean ok = female != null && FaunaData.sex(male) == FaunaData.MALE
            && FaunaData.stage(a, now) == FaunaData.Stage.ADULT && FaunaData.stage(b, now) == FaunaData.Stage.ADULT
            && !FaunaData.isPregnant(female);

        Player byPlayer = event.getCausedByPlayer();
        if (!ok) {
            level.m_8767_(ParticleTypes.f_123762_, a.m_20185_(), a.m_20186_() + a.m_20206_(), a.m_20189_(), 5,
                0.3, 0.2, 0.3, 0.01);
            // The same_sex message covers two males, two females, or a female with a partner whose
            // sex is neither value; stage and pregnancy failures only show particles.
            if (byPlayer != null && female == null || byPlayer != null && FaunaData.sex(male) != FaunaData.MALE) {
                byPlayer.m_5661_(Component.m_237115_("message.srmfauna.same_sex")
                    .m_130940_(ChatFormatting.YELLOW), true);
            }
            return;
        }
        conceive(female, male, level, now);
        if (byPlayer != null) {
            byPlayer.m_5661_(Component.m_237110_("message.srmfauna.conceived",
                female.m_5446_(), String.format("%.1f", FaunaConfig.PREGNANCY_DAYS.get()))
                .m_130940_(ChatFormatting.GREEN), true);
        }
    }

    /**
     * Stores the pregnancy on the female, shows particles and syncs; giveBirth later reads the
     * stored partner.
     */
    private static void conceive(Animal female, Animal male, ServerLevel level, long now) {
        FaunaData.makePregnant(female, male, now);
        level.m_8767_(ParticleTypes.f_123750_, female.m_20185_(), female.m_20186_() + female.m_20206_(),
            female.m_20189_(), 6, 0.4, 0.3, 0.4, 0.0);
        FaunaNetwork.sendInfo(female);
    }

    /** Occasional mating between nearby adults of the same species. */
    private static void naturalMating(Animal animal, ServerLevel level, long now) {
        // Only adult females that are not pregnant take part.
        if (FaunaData.sex(animal) != FaunaData.FEMALE || FaunaData.isPregnant(animal)
                || FaunaData.stage(animal, now) != FaunaData.Stage.ADULT) return;
        // Besides both needs being at 80 or more, a draw from m_188503_(6) must be 0, so most
        // qualifying 600-tick checks do nothing.
        if (FaunaData.hunger(animal) < 80 || FaunaData.thirst(animal) < 80 || animal.m_217043_().m_188503_(6) != 0) return;

        // One scan gives both the herd size and a partner; herds at the cap stop growing this way.
        var nearby = level.m_6443_(Animal.class, animal.m_20191_().m_82400_(24),
            other -> other != animal && FaunaData.sameSpecies(animal, other));
        // The herd count includes the animal itself: with a cap of 10 and 9 others nearby, nothing
        // happens.
        if (nearby.size() + 1 >= FaunaConfig.HERD_CAP.get()) return;
        // The first listed adult male with m_20280_ below 64 becomes the father; if none
        // qualifies, there is no mating.
        for (Animal m : nearby) {
            if (FaunaData.sex(m) == FaunaData.MALE && m.m_20280_(animal) < 64
                    && FaunaData.stage(m, now) == FaunaData.Stage.ADULT) {
                conceive(animal, m, level, now);
                return;
            }
        }
    }

    private static void giveBirth(Animal mother, ServerLevel level, long now) {
        // The partner is looked up by UUID in the mother's level only.
        UUID partnerId = FaunaData.partner(mother);
        Entity entity = partnerId != null ? level.m_8791_(partnerId) : null;
        // A missing or dead partner falls back to the mother.
        var father = entity instanceof AgeableMob m && m.m_6084_() ? m : null;
        // Clear the pregnancy before spawning offspring.
        FaunaData.endPregnancy(mother);

        // Twins are born when the m_188500_ draw is below TWIN_CHANCE; otherwise there is a single
        // baby.
        int count = mother.m_217043_().m_188500_() < FaunaConfig.TWIN_CHANCE.get() ? 2 : 1;
        for (int i = 0; i < count; i++) {
            // The living father is passed as the other parent when found, otherwise the mother
            // herself.
            var baby = mother.m_142606_(level, father != null ? father : mother);
            // A null or non-Animal result is skipped without stopping the loop.
            if (!(baby instanceof Animal child)) continue;
            // Stamps the birth time as now, so growUp counts the child period from this moment.
            FaunaData.initNewborn(child, now);
            child.m_7678_(mother.m_20185_(), mother.m_20186_(), mother.m_20189_(), mother.m_146908_(), 0.0f);
            level.m_47205_(child);
        }
        level.m_8767_(ParticleTypes.f_123750_, mother.m_20185_(), mother.m_20186_() + mother.m_20206_(),
            mother.m_20189_(), 8, 0.5, 0.3, 0.5, 0.0);
        level.m_5594_(null, mother.m_20183_(), SoundEvents.f_11752_, SoundSource.NEUTRAL, 0.7f, 0.8f);
        FaunaNetwork.sendInfo(mother);
    }

    /**
     * Sends the current state to a player who starts tracking the animal, without waiting for the
     * periodic sync.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof Animal animal && event.getEntity() instanceof ServerPlayer sp) {
            FaunaNetwork.sendInfoTo(animal, sp);
        }
    }

    /** Animals hurt by a player bear a grudge against them. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Animal animal) || !(animal.m_9236_() instanceof ServerLevel level)) return;
        // Damage from sources that are not players is ignored, as is damage from players with
        // m_7500_ or m_5833_ set, and animals for which m_6162_ holds never bear a grudge.
        if (!(event.getSource().m_7639_() instanceof Player player) || player.m_7500_()
                || player.m_5833_() || animal.m_6162_()) return;
        // Livestock fight back only against someone they don't trust; wild animals by their tag.
        boolean spared = FaunaData.isDomestic(animal)
            ? FaunaData.trusts(animal, player)
            : !FaunaTags.is(animal, FaunaTags.FIGHTS_BACK);
        if (spared) return;
        // The grudge lasts until 300 ticks past the current m_46467_ time.
        FaunaData.makeAngry(animal, player, level.m_46467_() + 300);
    }

    /** Livestock drop a target player they trust. */
    @SubscribeEvent
    public static void onTrustCheck(LivingEvent.LivingTickEvent event) {
        // Runs server-side only when the low two bits of f_19797_ are zero, i.e. every fourth
        // value.
        if (!(event.getEntity() instanceof Animal animal) || animal.m_9236_().f_46443_
                || (animal.f_19797_ & 3) != 0) return;
        // Clears the target only when it is a player this domestic animal trusts; all other
        // targets are kept.
        if (animal.m_5448_() instanceof Player p && FaunaData.isDomestic(animal) && FaunaData.trusts(animal, p)) {
            animal.m_6710_(null);
        }
    }

}
