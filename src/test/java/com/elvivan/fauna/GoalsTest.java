/*
 * Tests livestock goals on the shared grass field: the herding cane and sprinting driving animals
 * off, food luring, drinking and giving up on water behind a wall, grazing, pecking, roaming, and
 * crop raiding. Tests set each animal's hunger and thirst exactly, run server ticks, then check
 * which goal is running, where the animal went, or how blocks and needs changed. The raid tests
 * share a walled pen built by farm.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvivan.fauna.goal.DrinkGoal;
import com.elvivan.fauna.goal.DriveGoal;
import com.elvivan.fauna.goal.HungryTemptGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class GoalsTest extends HostTest {
    @BeforeEach
    void noRegrowth() { set(FaunaConfig.REGROWTH, false); }

    /** Livestock at given hunger and thirst. */
    Animal animal(EntityType<Animal> type, double x, double z, float hunger, float thirst) {
        // Adding the difference sets each need to the given value, as long as it lies within the 0
        // to 100 clamp.
        Animal a = spawn(type, x, z);
        FaunaData.addHunger(a, hunger - FaunaData.hunger(a));
        FaunaData.addThirst(a, thirst - FaunaData.thirst(a));
        return a;
    }

    int count(BlockPos a, BlockPos b, net.minecraft.world.level.block.Block block) {
        int n = 0;
        // Counts blocks of one type in the box, both corners included.
        for (BlockPos p : BlockPos.m_121940_(a, b)) if (level.m_8055_(p).m_60713_(block)) n++;
        return n;
    }

    @Test
    void caneDrivesSprintScattersSneakingDoesNeitherAndFoodLures() {
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 30, 100);
        player.setPos(0.5, 64, -3.5);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(FaunaItems.HERDING_CANE.get()));
        // Cane in the off hand and food in the main hand: the cow at hunger 30 follows the food
        // instead of being driven.
        hold(Items.f_42405_, 1);
        tick(5);
        assertFalse(running(cow, DriveGoal.class));
        assertTrue(running(cow, HungryTemptGoal.class));
        // Fed to full and with the hand emptied, the cane drives the cow from z = 0.5 past z = 4,
        // away from the player at z = -3.5.
        FaunaData.addHunger(cow, 100);
        hold(Items.AIR, 0);
        tick(40);
        assertTrue(cow.m_20189_() > 4, "driven off");
        player.setPos(cow.m_20185_(), 64, cow.m_20189_() - 3);
        // A sneaking player three blocks behind does not drive the cow, even with the cane.
        player.setShiftKeyDown(true);
        tick(10);
        assertFalse(running(cow, DriveGoal.class));
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // Without the cane, sprinting alone starts the drive within two ticks.
        player.setSprinting(true);
        tick(2);
        assertTrue(running(cow, DriveGoal.class));
    }

    @Test
    void thirstyAnimalWalksToWaterDrinksAndRemembersIt() {
        // A water pool eight to ten blocks east of the cow.
        Host.fill(level, new BlockPos(8, 63, 0), new BlockPos(10, 63, 2), Blocks.f_49990_.m_49966_());
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 100, 30);
        tick(200);
        assertTrue(FaunaData.thirst(cow) > 95);
        // The cow that drank stores the water block it used.
        assertTrue(level.m_8055_(FaunaData.water(cow)).m_60713_(Blocks.f_49990_));
        // A cow with hunger 20 and thirst 30 stays out of DrinkGoal, hunger being the lower need.
        Animal hungrier = animal(EntityType.COW, 0.5, -6.5, 20, 30);
        tick(20);
        assertFalse(running(hungrier, DrinkGoal.class));
    }

    @Test
    void waterBehindAWallIsGivenUp() {
        Host.fill(level, new BlockPos(8, 63, 0), new BlockPos(10, 63, 2), Blocks.f_49990_.m_49966_());
        // A stone wall at x = 6 across the cow's way to the pool.
        Host.fill(level, new BlockPos(6, 64, -2), new BlockPos(6, 66, 4), Blocks.STONE.m_49966_());
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 100, 30);
        tick(20);
        assertTrue(running(cow, DrinkGoal.class));
        // Waits at most 400 ticks for the goal to stop.
        for (int i = 0; i < 400 && running(cow, DrinkGoal.class); i++) tick(1);
        assertFalse(running(cow, DrinkGoal.class));
        // Giving up clears the remembered water, and thirst, which started at 30, has not been
        // refilled.
        assertEquals(null, FaunaData.water(cow));
        assertTrue(FaunaData.thirst(cow) < 31);
    }

    @Test
    void hungryAnimalsFollowFoodFromFartherTheHungrierTheyAre() {
        // At hunger 65, food nine blocks away does not tempt; at 30 it does, and the cow comes
        // within three blocks.
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 65, 100);
        player.setPos(0.5, 64, 9.5);
        hold(Items.f_42405_, 1);
        tick(2);
        assertFalse(running(cow, HungryTemptGoal.class));
        FaunaData.addHunger(cow, -35);
        tick(100);
        assertTrue(cow.m_20270_(player) < 3);
    }

    @Test
    void grazingEatsDroppedFoodThenGrass() {
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 30, 100);
        ItemEntity wheat = new ItemEntity(level, 3.5, 64, 0.5, new ItemStack(Items.f_42405_));
        level.m_7967_(wheat);
        tick(40);
        assertFalse(wheat.m_6084_());
        // The dropped item is eaten first, raising hunger from 30 to about 42.
        assertEquals(42, FaunaData.hunger(cow), 0.5);
        tick(35);
        // Grass comes next: exactly one grass block within three blocks turns to dirt, and hunger
        // reaches about 60.
        assertEquals(1, count(new BlockPos(-3, 63, -3), new BlockPos(3, 63, 3), Blocks.f_50493_));
        assertEquals(60, FaunaData.hunger(cow), 0.5);
    }

    @Test
    void peckersEatPlantsButNotGrassBlocks() {
        Animal chicken = animal(EntityType.CHICKEN, 0.5, 0.5, 30, 100);
        level.m_46597_(new BlockPos(2, 64, 0), Blocks.f_50111_.m_49966_());
        tick(200);
        // The chicken eats the plant placed at (2,64,0), leaving air, yet turns no grass block
        // anywhere in the field to dirt.
        assertTrue(level.m_8055_(new BlockPos(2, 64, 0)).m_60795_());
        assertEquals(0, count(new BlockPos(-24, 63, -24), new BlockPos(23, 63, 23), Blocks.f_50493_));
        assertTrue(FaunaData.hunger(chicken) > 45);
    }

    @Test
    void livestockRoamsUnlessRidden() {
        set(FaunaConfig.ROAM_INTERVAL, 10);
        Animal cow = animal(EntityType.COW, 0.5, 0.5, 100, 100), ridden = animal(EntityType.COW, -8.5, 0.5, 100, 100);
        // A cow marked as ridden; after 300 ticks it keeps its exact spawn position.
        ridden.setVehicle(true);
        tick(300);
        assertTrue(cow.m_20185_() != 0.5 || cow.m_20189_() != 0.5);
        assertEquals(-8.5, ridden.m_20185_());
        assertEquals(0.5, ridden.m_20189_());
    }

    /** Wheat on farmland in a walled pen, so animals stay where the raid search looks first. */
    void farm(BlockState ground) {
        Host.fill(level, new BlockPos(-24, 63, -24), new BlockPos(23, 63, 23), ground);
        // Stone filled and then hollowed with air leaves a ring wall two blocks high around x
        // -2..4, z -1..6.
        Host.fill(level, new BlockPos(-3, 64, -2), new BlockPos(5, 65, 7), Blocks.STONE.m_49966_());
        Host.fill(level, new BlockPos(-2, 64, -1), new BlockPos(4, 65, 6), Blocks.AIR.m_49966_());
        // A 3x3 patch of farmland at y = 63 with wheat above it, inside the pen.
        Host.fill(level, new BlockPos(0, 63, 2), new BlockPos(2, 63, 4), Blocks.f_50093_.m_49966_());
        Host.fill(level, new BlockPos(0, 64, 2), new BlockPos(2, 64, 4), Blocks.f_50092_.m_49966_());
    }

    /**
     * Dead crops in the wheat patch.
     */
    int dead() { return count(new BlockPos(0, 64, 2), new BlockPos(2, 64, 4), FaunaItems.DEAD_CROP.get()); }

    @Test
    void wildRaiderEatsACropDownToADeadCropAndEatsManure() {
        farm(Blocks.f_50440_.m_49966_());
        spawn(EntityType.RABBIT, 0.5, 0.5);
        // A second rabbit far outside the pen, beside the manure placed at (-14,64,-9).
        spawn(EntityType.RABBIT, -15.5, -10.5);
        level.m_46597_(new BlockPos(-14, 64, -9), FaunaItems.MANURE.get().m_49966_());
        tick(1500);
        assertTrue(dead() >= 1);
        // The manure was eaten, leaving air.
        assertTrue(level.m_8055_(new BlockPos(-14, 64, -9)).m_60795_());
    }

    @Test
    void livestockRaidsOnlyWhenHungryAndUntrusting() {
        farm(Blocks.f_50493_.m_49966_());
        Animal pig = animal(EntityType.PIG, 0.5, 0.5, 30, 100);
        // Trust keeps even a pig at hunger 30 from raiding; with the Trust tag removed, a full pig
        // still leaves the crops, and only at hunger 30 again does it raid.
        FaunaData.trust(pig, player);
        tick(1500);
        assertEquals(0, dead());
        FaunaData.tag(pig).m_128473_("Trust");
        FaunaData.addHunger(pig, 100);
        tick(1500);
        assertEquals(0, dead());
        FaunaData.addHunger(pig, -70);
        tick(1500);
        assertTrue(dead() >= 1);
    }

    @Test
    void aPlayerNearbyMakesTheRaiderRun() {
        farm(Blocks.f_50493_.m_49966_());
        Animal pig = animal(EntityType.PIG, 0.5, 0.5, 30, 100);
        // A player standing in the pen beside the crops keeps the hungry pig off them; moved back
        // to the field edge, the pig raids.
        player.setPos(1.5, 64, 3.5);
        tick(1500);
        assertEquals(0, dead());
        player.setPos(0.5, 64, -22.5);
        tick(1500);
        assertTrue(dead() >= 1);
    }
}
