/*
 * Tests livestock state and lifecycle: data and goals given on joining, needs falling with time,
 * rain, starvation and healing, life stages, pregnancy and birth through the player and naturally,
 * breeding refusals, hand feeding and watering with trust, retaliation, the trust list limit, need
 * clamping and species pairs. Helpers spawn cows with a fixed sex byte, jump the day time forward,
 * and feed or bring pairs together, and tests read the results through FaunaData.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvivan.fauna.goal.CropRaidGoal;
import com.elvivan.fauna.goal.DrinkGoal;
import com.elvivan.fauna.goal.DriveGoal;
import com.elvivan.fauna.goal.GrazeGoal;
import com.elvivan.fauna.goal.HungryTemptGoal;
import com.elvivan.fauna.goal.RetaliateGoal;
import com.elvivan.fauna.goal.RoamGoal;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

class LivestockTest extends HostTest {
    Animal cow(double x, double z, int sex) {
        Animal a = spawn(EntityType.COW, x, z);
        // Sex is forced: tests pair 1 with 2 for breeding and 1 with 1 for the same-sex refusal.
        FaunaData.tag(a).m_128344_("Sex", (byte) sex);
        return a;
    }

    /**
     * Moves day time by whole ticks, dropping any fraction, then ticks 20 times so the animals
     * process the gap.
     */
    void jumpDays(double days) { level.setDayTime(level.m_46468_() + (long) (days * FaunaData.DAY)); tick(20); }

    @Test
    void joiningLivestockGetsDataAndGoalsOnce() {
        Animal cow = spawn(EntityType.COW, 0.5, 0.5);
        // Posting the join event again on an already spawned cow must not add a second copy of any
        // goal.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(cow, level));
        assertTrue(FaunaData.sex(cow) > 0 && FaunaData.hunger(cow) >= 70 && FaunaData.tag(cow).m_128441_("Born"));
        // The vanilla tempt goal is gone, and each of the six listed goals is present exactly
        // once.
        assertFalse(has(cow, TemptGoal.class));
        for (Class<?> g : List.of(DriveGoal.class, DrinkGoal.class, HungryTemptGoal.class, GrazeGoal.class, RoamGoal.class, RetaliateGoal.class)) {
            assertEquals(1, cow.f_21345_.m_148105_().stream().filter(w -> g.isInstance(w.m_26015_())).count(), g.getSimpleName());
        }
        assertEquals(40, cow.m_21172_(Attributes.f_22277_));
        Animal pig = spawn(EntityType.PIG, 7, 7);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(pig, level));
        // A pig also gets exactly one crop-raid goal; a goat gets the retaliate goal and a rabbit
        // does not.
        assertEquals(1, pig.f_21345_.m_148105_().stream().filter(w -> w.m_26015_() instanceof CropRaidGoal).count());
        assertTrue(has(spawn(EntityType.GOAT, 3, 3), RetaliateGoal.class));
        assertFalse(has(spawn(EntityType.RABBIT, 5, 5), RetaliateGoal.class));
    }

    @Test
    void needsFallWithTimeCountingSkipsAndCappingOtherGaps() {
        Animal cow = cow(0.5, 0.5, 1);
        tick(40);
        FaunaData.addHunger(cow, 100);
        FaunaData.addThirst(cow, 100);
        jumpDays(1);
        // Over one day hunger falls 25 from 100 and thirst about 33.3.
        assertEquals(75, FaunaData.hunger(cow), 0.5);
        assertEquals(66.7, FaunaData.thirst(cow), 0.5);
        // A gap that holds no skip (the animal wasn't ticked) counts 200 ticks at most.
        FaunaData.tag(cow).m_128356_("Last", FaunaClock.now(level) - 12000);
        tick(20);
        // Hunger falls 100 per 96000 ticks, so the capped 200 ticks plus 20 ticked ones cost 100 x
        // 220 / 96000, about 0.23.
        assertEquals(75 - 100 * 220 / 96000.0, FaunaData.hunger(cow), 0.05);
    }

    @Test
    void rainRefillsThirstHungerSlowsStarvationHurtsAndFedAnimalsHeal() {
        Animal cow = cow(0.5, 0.5, 1);
        tick(20);
        FaunaData.addThirst(cow, -60);
        float thirst = FaunaData.thirst(cow);
        level.setRaining(true);
        tick(40);
        // Rain raises thirst while it falls.
        assertTrue(FaunaData.thirst(cow) > thirst);
        level.setRaining(false);
        // After the thirst drop the attribute sits below its 0.2 base; once fed and watered it is
        // back at exactly 0.2.
        assertTrue(cow.m_21133_(Attributes.f_22279_) < 0.2);
        set(FaunaConfig.STARVE_DAMAGE_SECONDS, 1);
        FaunaData.addHunger(cow, -100);
        tick(40);
        // Starving at hunger 0 with damage every second takes health below 10 within 40 ticks.
        assertTrue(cow.m_21223_() < 10);
        float hurt = cow.m_21223_();
        FaunaData.addHunger(cow, 100);
        FaunaData.addThirst(cow, 100);
        tick(400);
        // Fed and watered for 400 ticks, the cow regains health.
        assertTrue(cow.m_21223_() > hurt);
        assertEquals(0.2, cow.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void lifeStagesFollowTheConfiguredDays() {
        set(FaunaConfig.OLD_AT_DAY, 10.0);
        set(FaunaConfig.DIES_AT_DAY, 12.0);
        Animal calf = EntityType.COW.m_20615_(level);
        // Built directly with m_146762_(-1) before it joins, the cow starts at stage CHILD.
        calf.m_146762_(-1);
        calf.setPos(0.5, 64, 0.5);
        level.m_7967_(calf);
        assertEquals(FaunaData.Stage.CHILD, FaunaData.stage(calf, FaunaClock.now(level)));
        // Three days in it is TEEN, and at six days ADULT.
        jumpDays(3);
        assertEquals(FaunaData.Stage.TEEN, FaunaData.stage(calf, FaunaClock.now(level)));
        jumpDays(3);
        assertEquals(FaunaData.Stage.ADULT, FaunaData.stage(calf, FaunaClock.now(level)));
        Animal rabbit = spawn(EntityType.RABBIT, 5, 5);
        // Backdating Born makes the rabbit six days old, so after the next 4.5-day jump it is 10.5
        // days old, the same as the calf.
        FaunaData.tag(rabbit).m_128356_("Born", FaunaClock.now(level) - 6 * FaunaData.DAY);
        jumpDays(4.5);
        // At 10.5 days the calf is past OLD_AT_DAY 10.
        assertEquals(FaunaData.Stage.OLD, FaunaData.stage(calf, FaunaClock.now(level)));
        FaunaData.addHunger(calf, 100);
        FaunaData.addThirst(calf, 100);
        tick(20);
        // Old age alone holds the attribute at 0.15 with needs full.
        assertEquals(0.15, calf.m_21133_(Attributes.f_22279_), 1e-9);
        jumpDays(2);
        // At 12.5 days both are past DIES_AT_DAY 12: the calf dies, while the wild rabbit lives
        // until WILD_ANIMALS_AGE is switched on, then dies within 20 ticks.
        assertFalse(calf.m_6084_());
        assertTrue(rabbit.m_6084_());
        set(FaunaConfig.WILD_ANIMALS_AGE, true);
        tick(20);
        assertFalse(rabbit.m_6084_());
    }

    /** A player feeds two well-fed adults their food, which puts them in love. */
    void feedBoth(Animal a, Animal b) {
        // Needs are filled first, since the refusals in breedingRefusalsAndSameSex show that low
        // needs block breeding.
        for (Animal x : List.of(a, b)) { FaunaData.addHunger(x, 100); FaunaData.addThirst(x, 100); }
        player.setPos(1.5, 64, -1.5);
        hold(Items.f_42405_, 8);
        player.interact(a);
        player.interact(b);
        tick(2);
    }

    @Test
    void playerBreedingMakesAPregnancyAndABirth() {
        set(FaunaConfig.TWIN_CHANCE, 1.0);
        Animal bull = cow(0.5, 0.5, 1), heifer = cow(2.5, 0.5, 2);
        feedBoth(bull, heifer);
        // Feeding a 1 and a 2 makes the 2 pregnant, with the other as partner, and reports a birth
        // in about three days.
        assertTrue(FaunaData.isPregnant(heifer));
        assertEquals(bull.m_20148_(), FaunaData.partner(heifer));
        assertEquals("Cow is pregnant! Birth in about 3.0 days", actionBar());
        // Before the birth only the two parents are within 16 blocks.
        assertEquals(2, level.m_45976_(Animal.class, bull.m_20191_().m_82400_(16)).size());
        jumpDays(3);
        List<Animal> calves = level.m_6443_(Animal.class, bull.m_20191_().m_82400_(16), Animal::m_6162_);
        // TWIN_CHANCE 1.0 gives two calves after three days; each starts near 80 hunger, and the
        // mother is no longer pregnant.
        assertEquals(2, calves.size());
        assertEquals(80, FaunaData.hunger(calves.get(0)), 1);
        assertFalse(FaunaData.isPregnant(heifer));
    }

    @Test
    void breedingRefusalsAndSameSex() {
        Animal a = cow(0.5, 0.5, 1), b = cow(2.5, 0.5, 1);
        feedBoth(a, b);
        // A same-sex pair is refused with an action-bar message, and neither becomes pregnant.
        assertEquals("These two can't breed: same sex", actionBar());
        assertFalse(FaunaData.isPregnant(a) || FaunaData.isPregnant(b));
        Animal calf = EntityType.COW.m_20615_(level);
        calf.m_146762_(-1);
        calf.setPos(4.5, 64, 0.5);
        level.m_7967_(calf);
        FaunaData.addHunger(calf, 100);
        player.interact(calf);
        // Each refusal names one cause: too young, too thirsty, then already pregnant once
        // makePregnant has run on a female with full needs.
        assertEquals("Cow is too young to breed", actionBar());
        Animal c = cow(6.5, 0.5, 2);
        FaunaData.addHunger(c, 100);
        FaunaData.addThirst(c, -60);
        player.interact(c);
        assertEquals("Cow is too thirsty to breed", actionBar());
        FaunaData.addThirst(c, 100);
        FaunaData.makePregnant(c, a, FaunaClock.now(level));
        player.interact(c);
        assertEquals("Cow is already pregnant", actionBar());
    }

    @Test
    void naturalMatingNeedsAWellFedFemaleAMaleAndRoomInTheHerd() {
        Animal bull = cow(0.5, 0.5, 1), heifer = cow(2.5, 0.5, 2);
        set(FaunaConfig.HERD_CAP, 2);
        // The pair already fills a herd cap of 2, so no mating happens in 12000 ticks; raised to
        // 12, mating follows within 30000.
        assertFalse(mates(bull, heifer, 12000));
        set(FaunaConfig.HERD_CAP, 12);
        assertTrue(mates(bull, heifer, 30000));
    }

    /** Ticks with the pair fed and side by side until the female is pregnant. */
    boolean mates(Animal male, Animal female, int ticks) {
        // Every 100 ticks the female is refilled and the male put one block east of her, until she
        // is pregnant or the ticks run out.
        for (int i = 0; i < ticks && !FaunaData.isPregnant(female); i += 100) {
            FaunaData.addHunger(female, 100);
            FaunaData.addThirst(female, 100);
            male.setPos(female.m_20185_() + 1, 64, female.m_20189_());
            tick(100);
        }
        return FaunaData.isPregnant(female);
    }

    @Test
    void handFeedingAndWateringFeedAndEarnTrust() {
        Animal cow = cow(0.5, 0.5, 1);
        player.setPos(0.5, 64, -1.5);
        FaunaData.addHunger(cow, -50);
        float hunger = FaunaData.hunger(cow);
        hold(Items.f_42405_, 3);
        player.interact(cow);
        // Hand feeding adds 20 hunger, takes one item and earns trust with a message.
        assertEquals(hunger + 20, FaunaData.hunger(cow), 0.01);
        assertEquals(2, player.m_21205_().m_41613_());
        assertTrue(FaunaData.trusts(cow, player));
        assertEquals("Cow now trusts you", actionBar());
        player.setGameMode(GameType.CREATIVE);
        // In creative mode the stack is not used up.
        player.interact(cow);
        assertEquals(2, player.m_21205_().m_41613_());
        player.setGameMode(GameType.SURVIVAL);
        FaunaData.addThirst(cow, -100);
        // A potion stack with Potions.f_43599_ takes thirst from 0 to 35 and hands back one
        // Items.f_42590_.
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, PotionUtils.setPotion(new ItemStack(Items.f_42589_), Potions.f_43599_));
        player.interact(cow);
        assertEquals(35, FaunaData.thirst(cow), 0.01);
        assertEquals(1, player.m_150109_().count(Items.f_42590_));
        hold(Items.f_42447_, 1);
        // Items.f_42447_ fills thirst to 100 and leaves one Items.f_42446_.
        player.interact(cow);
        assertEquals(100, FaunaData.thirst(cow), 0.01);
        assertEquals(1, player.m_150109_().count(Items.f_42446_));
    }

    @Test
    void untrustedAttackersAreChasedAndTrustedOnesDropped() {
        Animal cow = cow(0.5, 0.5, 1);
        player.setPos(0.5, 64, -3.5);
        tick(2);
        // An untrusted attack marks the cow AngryAt, and within 60 ticks the cow has hurt the
        // player.
        player.attack(cow);
        assertTrue(FaunaData.tag(cow).m_128403_("AngryAt"));
        float health = player.m_21223_();
        tick(60);
        assertTrue(player.m_21223_() < health);
        assertTrue(running(cow, RetaliateGoal.class));
        tick(300);
        // The chase ends within 300 further ticks.
        assertFalse(running(cow, RetaliateGoal.class));
        FaunaData.trust(cow, player);
        cow.m_6710_(player);
        // Once the player is trusted, a target set on them is dropped within four ticks.
        tick(4);
        assertNull(cow.m_5448_());
    }

    @Test
    void trustListKeepsTheNewestSixteenAndNeedsAreClamped() {
        Animal cow = cow(0.5, 0.5, 1);
        List<net.minecraft.server.level.ServerPlayer> players = new java.util.ArrayList<>();
        // Seventeen players are trusted in order, then the newest again: the list holds 16 and
        // only the first, oldest one is lost, so the repeat adds no entry.
        for (int i = 0; i < 17; i++) { players.add(standin.Host.addPlayer(level, 20, 64, 20)); FaunaData.trust(cow, players.get(i)); }
        FaunaData.trust(cow, players.get(16));
        assertEquals(16, FaunaData.trusted(cow).size());
        assertFalse(FaunaData.trusts(cow, players.get(0)));
        assertTrue(FaunaData.trusts(cow, players.get(1)));
        // Needs clamp to 0..100.
        FaunaData.addHunger(cow, 500);
        FaunaData.addThirst(cow, -500);
        assertEquals(100, FaunaData.hunger(cow));
        assertEquals(0, FaunaData.thirst(cow));
    }

    @Test
    void pairsCountAsOneSpeciesEitherWayRound() {
        Animal cow = cow(0.5, 0.5, 1);
        Animal sheep = spawn(EntityType.SHEEP, 2.5, 0.5), pig = spawn(EntityType.PIG, 4.5, 0.5);
        set(FaunaConfig.PAIRS, List.of("minecraft:cow=minecraft:sheep", "minecraft:pig=minecraft:cow=x"));
        assertTrue(FaunaData.sameSpecies(cow, sheep) && FaunaData.sameSpecies(sheep, cow));
        assertFalse(FaunaData.sameSpecies(cow, pig));
        // Two cows of different sex always count as one species.
        assertTrue(FaunaData.sameSpecies(cow, cow(6.5, 0.5, 2)));
    }
}
