/*
 * Exercises wild-animal behaviour in a live test world: fleeing prey, hunting predators, herd
 * defence, reaction to shots, per-species game stats read from config, bleeding and scaled hunting
 * drops. Each test spawns animals at fixed x and z offsets, places the player, then either checks
 * at once or advances the world with tick before reading targets, health, attributes or the moving
 * helper. Asserts made straight after attack or after adding an entity with m_7967_, with no tick
 * in between, expect the reaction to happen inside that call.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

class WildTest extends HostTest {
    /**
     * Reports motion as the negation of m_26571_ on the mob's m_21573_; the tests use it as the
     * sign that an animal has started to flee or scatter.
     */
    static boolean moving(Mob m) { return !m.m_21573_().m_26571_(); }

    @Test
    void preyFleeAPlayerTheySeeAndClimbHigherSteps() {
        // With the player placed below at z -9.5, the near rabbit stands 10 blocks away along z
        // and the far one 18.
        Animal rabbit = spawn(EntityType.RABBIT, 0.5, 0.5), far = spawn(EntityType.RABBIT, 0.5, -27.5);
        player.setPos(0.5, 64, -9.5);
        player.setShiftKeyDown(true);
        // While the player sneaks, neither rabbit may start moving.
        tick(20);
        assertFalse(moving(rabbit) || moving(far));
        assertEquals(1.1f, rabbit.m_274421_(), 1e-6);
        player.setShiftKeyDown(false);
        tick(20);
        // Once the player stops sneaking, the near rabbit must get past 15 blocks within 20 ticks
        // while the far one, 18 away, stays put.
        assertTrue(rabbit.m_20270_(player) > 15);
        assertFalse(moving(far));
        player.setSprinting(true);
        // Only sprinting makes the far rabbit react, so the distance at which prey notice the
        // player must grow with sprinting.
        tick(10);
        assertTrue(moving(far));
    }

    @Test
    void predatorsHuntVisiblePlayersFartherAtNightAndSmallerPrey() {
        Animal wolf = spawn(EntityType.WOLF, 0.5, 0.5);
        player.setPos(0.5, 64, -11.5);
        // At 12 blocks in daytime the wolf picks no target; after the day time is set to 14000 the
        // same distance is enough.
        tick(20);
        assertNull(wolf.m_5448_());
        level.setDayTime(14000);
        tick(20);
        assertSame(player, wolf.m_5448_());
        player.setPos(0.5, 64, -40);
        // The player is moved 40 blocks off and the wolf's target cleared with m_6710_(null), so
        // only the two animals remain as candidates.
        wolf.m_6710_(null);
        Animal cow = spawn(EntityType.COW, 3.5, 0.5), rabbit = spawn(EntityType.RABBIT, -3.5, 0.5);
        // Up to 6000 single ticks give the target search time; the loop stops as soon as a target
        // is set. The cow at 3 blocks is nearer than the rabbit at 4, so picking the rabbit shows
        // nearness alone does not decide.
        for (int i = 0; i < 6000 && wolf.m_5448_() == null; i++) tick(1);
        assertSame(rabbit, wolf.m_5448_());
        assertTrue(cow.m_6084_());
    }

    @Test
    void aHurtHerdTurnsOnTheAttackerWhileItsYoungAndPreyFlee() {
        Animal a = spawn(EntityType.GOAT, 0.5, 0.5), b = spawn(EntityType.GOAT, 2.5, 0.5);
        Animal kid = EntityType.GOAT.m_20615_(level);
        // The kid gets -1 through m_146762_ and is added with m_7967_ rather than through spawn.
        kid.m_146762_(-1);
        kid.setPos(-2.5, 64, 0.5);
        level.m_7967_(kid);
        Animal rabbit = spawn(EntityType.RABBIT, 6.5, 0.5);
        player.setPos(0.5, 64, -2.5);
        // One hit on goat a must make both adults target the player at once, while the kid takes
        // no target and moves instead.
        player.attack(a);
        assertSame(player, a.m_5448_());
        assertSame(player, b.m_5448_());
        assertNull(kid.m_5448_());
        assertTrue(moving(kid));
        // Hitting the rabbit 6 blocks away must set it moving straight away.
        player.attack(rabbit);
        assertTrue(moving(rabbit));
    }

    @Test
    void gunshotsScatterAnimalsAndDrawPredators() {
        Animal rabbit = spawn(EntityType.RABBIT, 0.5, 10.5), cow = spawn(EntityType.COW, 10.5, 0.5), wolf = spawn(EntityType.WOLF, -10.5, 0.5);
        player.setPos(0.5, 64, 0.5);
        player.setGameMode(GameType.CREATIVE);
        // The arrow runs first, so after it rabbit and cow must not be moving and the wolf must
        // not target the player; only the later bullet may scatter them and draw the wolf.
        for (EntityType<Projectile> type : List.of(EntityType.ARROW, EntityType.BULLET)) {
            Projectile shot = type.m_20615_(level);
            shot.setOwner(player);
            shot.setPos(0.5, 65.5, 0.5);
            level.m_7967_(shot);
            // No tick passes after the shot is added, so the reaction must come from the shot
            // joining the level.
            assertEquals(type == EntityType.BULLET, moving(rabbit) && moving(cow));
            assertEquals(type == EntityType.BULLET, wolf.m_5448_() == player);
        }
    }

    @Test
    void gameAnimalsGetTheirStatsAndFullHealthOnlyOnFirstJoin() {
        Animal rabbit = spawn(EntityType.RABBIT, 0.5, 0.5), wolf = spawn(EntityType.WOLF, 2.5, 0.5), goat = spawn(EntityType.GOAT, 4.5, 0.5);
        assertEquals(10, rabbit.m_21233_());
        assertEquals(10, rabbit.m_21223_());
        // The expected f_22278_ is tied to max health: 10 / 150 for a rabbit with 10.
        assertEquals(10 / 150.0, rabbit.m_21133_(Attributes.f_22278_), 1e-9);
        assertEquals(6, wolf.m_21133_(Attributes.f_22281_));
        assertEquals(2, wolf.m_21133_(Attributes.f_22284_));
        assertEquals(2, goat.m_21133_(Attributes.f_22281_));
        // Dropping health to 4 and posting the join event again must leave it at 4, so stats and
        // full health are applied on the first join only.
        rabbit.m_21153_(4);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(rabbit, level));
        assertEquals(4, rabbit.m_21223_());
    }

    @Test
    void gameLinesTolerateShortAndMalformedEntries() {
        Animal cow = spawn(EntityType.COW, 0.5, 0.5), pig = spawn(EntityType.PIG, 2.5, 0.5), sheep = spawn(EntityType.SHEEP, 4.5, 0.5);
        set(FaunaConfig.GAME, List.of("minecraft:cow=20", "minecraft:pig=abc", "minecraft:sheep", "minecraft:sheep=8,1,2,3,4"));
        // The cow line gives only 20, so the other three fields take 0, 1 and 0.
        assertEquals(new Hunting.Stats(20, 0, 1, 0), Hunting.stats(cow));
        // abc cannot be read as a number, so the pig gets no stats at all.
        assertNull(Hunting.stats(pig));
        // The five-number sheep line keeps its first four; the bare sheep line before it does not
        // block that result.
        assertEquals(new Hunting.Stats(8, 1, 2, 3), Hunting.stats(sheep));
    }

    @Test
    void hitsBleedUntilDeathCreditingTheHunterButBarePunchesAndPetsDont() {
        Animal cow = spawn(EntityType.COW, 0.5, 0.5), punched = spawn(EntityType.HORSE, 3.5, 0.5);
        player.setPos(1.5, 64, -1.5);
        // Done before the sword is held, so this is a bare-hand hit; the horse ends at 19 health
        // and does not bleed over the ticks below.
        player.attack(punched);
        hold(Items.IRON_SWORD, 1);
        player.attack(cow);
        // The sword hit leaves the cow at 4 health with a Pool of 18 in its srmfauna_hunt tag;
        // over the next 50 ticks its health keeps falling until it dies.
        assertEquals(4, cow.m_21223_());
        assertEquals(18, cow.getPersistentData().m_128469_("srmfauna_hunt").m_128457_("Pool"), 1e-4);
        tick(10);
        assertTrue(cow.m_6084_() && cow.m_21223_() < 4);
        tick(40);
        assertFalse(cow.m_6084_());
        // Experience is dropped even though bleeding, not the hit, ends the cow, so the kill is
        // credited to the player.
        assertTrue(cow.droppedExperience > 0);
        assertEquals(19, punched.m_21223_());
        // An anonymous wolf whose m_21824_ always returns true; hitting it must leave Pool at 0.
        TamableAnimal pet = new TamableAnimal(EntityType.WOLF, level) { @Override public boolean m_21824_() { return true; } };
        pet.setPos(3.5, 64, -1.5);
        level.m_7967_(pet);
        player.attack(pet);
        assertEquals(0, pet.getPersistentData().m_128469_("srmfauna_hunt").m_128457_("Pool"));
    }

    @Test
    void frailGameTakesMultipliedDamageAndWoundedGameSlows() {
        Animal chicken = spawn(EntityType.CHICKEN, 0.5, 0.5), rabbit = spawn(EntityType.RABBIT, 2.5, 0.5);
        // A 0.6 hit from m_269264_ must kill the chicken, so its damage is multiplied.
        chicken.m_6469_(level.m_269111_().m_269264_(), 0.6f);
        assertFalse(chicken.m_6084_());
        double speed = rabbit.m_21133_(Attributes.f_22279_);
        // At health 3 the rabbit counts as wounded: after 10 ticks its f_22279_ must be 0.7 times
        // the value read before.
        rabbit.m_21153_(3);
        tick(10);
        assertEquals(speed * 0.7, rabbit.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void huntersGetScaledDropsBonesAndExperience() {
        set(FaunaConfig.GAME, List.of("minecraft:cow=50,0,2,0"));
        Animal cow = spawn(EntityType.COW, 0.5, 0.5);
        assertEquals(50, cow.m_21233_());
        // At 1 health one hit kills the cow; the drops around its box are then collected with
        // m_45976_.
        cow.m_21153_(1);
        player.setPos(0.5, 64, -1.5);
        player.attack(cow);
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, cow.m_20191_().m_82400_(2));
        // Two of f_42500_, matching the third number, 2, in the config line.
        assertEquals(2, count(drops, Items.f_42500_));
        // The meat count must be even and at least 2, and experience at least 13, for a player's
        // kill.
        assertEquals(0, count(drops, Items.BEEF) % 2);
        assertTrue(count(drops, Items.BEEF) >= 2);
        assertTrue(cow.droppedExperience >= 13);
    }

    /**
     * Sums stack sizes, not entities, so one entity carrying 2 items counts as 2.
     */
    static int count(List<ItemEntity> drops, Item item) {
        return drops.stream().filter(e -> e.m_32055_().m_150930_(item)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }
}
