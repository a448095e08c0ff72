/*
 * Exercises the farming rework on a running server: manure and bone meal feeding soil, soil-driven
 * growth speed and the drain at ripening, vanilla growth when the rework is off, the soil readout
 * sent to a player looking at a crop, harvest yields, sinew drops and diet tags. Every test starts
 * from HostTest's grass field with a 3x3 patch of farmland at y=63 and one wheat crop on its
 * centre. Tests read nutrients back through the level's SoilData, where untouched soil reads 100.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvivan.fauna.client.SoilInfo;
import com.elvivan.fauna.farm.SoilData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class FarmTest extends HostTest {
    /**
     * SOIL is the centre of the farmland patch and CROP the block above it; tests use items on
     * CROP and check nutrients at SOIL.
     */
    static final BlockPos SOIL = new BlockPos(1, 63, 1), CROP = SOIL.m_7494_();
    SoilData soil;

    @BeforeEach
    void farm() {
        set(FaunaConfig.REGROWTH, false);
        // Farmland from (0,63,0) to (2,63,2), so SOIL sits one block in from every edge.
        Host.fill(level, new BlockPos(0, 63, 0), new BlockPos(2, 63, 2), Blocks.f_50093_.m_49966_());
        level.m_46597_(CROP, Blocks.f_50092_.m_49966_());
        soil = SoilData.get(level);
    }

    CropBlock wheat() { return (CropBlock) Blocks.f_50092_; }

    @Test
    void manureFeedsTheThreeByThreeOnceEveryThreeDays() {
        hold(FaunaItems.MANURE_ITEM.get(), 2);
        // Manure used on the crop feeds the soil under it and its eight neighbours, each from 100
        // to 120, while (3,63,1), one block past the patch, keeps 100.
        player.useItemOn(CROP, Direction.UP);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(0, 63, 0), new BlockPos(2, 63, 2))) assertEquals(120, soil.nutrients(p));
        assertEquals(100, soil.nutrients(new BlockPos(3, 63, 1)));
        // A second use on the same soil inside the three-day cooldown fails, explains itself on
        // the action bar and spends nothing, so one of the two items is left.
        assertEquals(InteractionResult.FAIL, player.useItemOn(SOIL, Direction.UP));
        assertEquals("This soil was fertilised recently - wait 3.0 more days", actionBar());
        assertEquals(1, player.m_21205_().m_41613_());
        // Moving day time forward by exactly FERTILIZE_COOLDOWN_DAYS brings cooldownDays to 0, so
        // the next use feeds SOIL again.
        level.setDayTime(level.m_46468_() + 3 * FaunaData.DAY);
        tick(1);
        player.useItemOn(SOIL, Direction.UP);
        // 120 + 20 would be 140, but nutrients stop at the 135 named in the tooltip.
        assertEquals(135, soil.nutrients(SOIL));
        List<Component> tip = new ArrayList<>();
        FaunaItems.MANURE_ITEM.get().m_7373_(player.m_21205_(), level, tip, TooltipFlag.NORMAL);
        assertEquals(List.of("Spread on farmland: +20% nutrients (3x3), up to 135%", "Each soil block: once every 3 days"), text(tip));
    }

    @Test
    void cropsRipenInCropDaysAtFullSpeedSlowerOnPoorSoilAndDrainIt() {
        // Ten times the random tick speed: crops and the fauna clock both run ten times as fast.
        set(FaunaConfig.CROP_DAYS, 0.5);
        // Random tick speed 30 against the base of 3 behind RANDOM_TICKS_PER_DAY; with cropDays
        // 0.5, a crop at factor 1.0 needs 0.5 x 24000 / 10 = 1200 ticks on average.
        level.m_46469_().set(GameRules.f_46143_, 30);
        Host.fill(level, new BlockPos(-20, 63, 5), new BlockPos(19, 63, 7), Blocks.f_50093_.m_49966_());
        // The water row overwrites the middle farmland row, so both planted rows sit right beside
        // water and get closeness 1.0.
        Host.fill(level, new BlockPos(-20, 63, 6), new BlockPos(19, 63, 6), Blocks.f_49990_.m_49966_());
        List<BlockPos> rich = new ArrayList<>(), poor = new ArrayList<>();
        for (int x = -20; x < 20; x++) {
            rich.add(new BlockPos(x, 64, 5));
            poor.add(new BlockPos(x, 64, 7));
            // The poor row is drained to 0 nutrients, giving factor 0.4 x 1.0 + 0.6 x 0 = 0.4
            // against the rich row's 1.0.
            soil.add(new BlockPos(x, 63, 7), -100);
        }
        for (BlockPos p : rich) level.m_46597_(p, Blocks.f_50092_.m_49966_());
        for (BlockPos p : poor) level.m_46597_(p, Blocks.f_50092_.m_49966_());
        double[] sum = new double[2];
        int[] ripe = new int[2];
        // Stops once all 80 crops have ripened or after 8000 ticks, so slow poor-row crops may
        // leave ripe[1] below 40.
        for (int t = 1; t <= 8000 && ripe[0] + ripe[1] < 80; t++) {
            tick(1);
            for (int i = 0; i < 2; i++) {
                for (BlockPos p : i == 0 ? rich : poor) {
                    // Each crop that tests as ripe is cleared to air so it is counted only once,
                    // and its tick is added to its row's sum for a mean ripening time.
                    if (level.m_8055_(p).m_60713_(Blocks.f_50092_) && wheat().m_52307_(level.m_8055_(p))) {
                        level.m_46597_(p, Blocks.AIR.m_49966_());
                        sum[i] += t;
                        ripe[i]++;
                    }
                }
            }
        }
        assertEquals(40, ripe[0]);
        // Mean ripening tick of the rich row: 1200 within a tolerance of 240.
        assertEquals(1200, sum[0] / 40, 240);
        // Factor 0.4 predicts about 1200 / 0.4 = 3000 ticks; the test only asks for more than 1.5
        // times the rich mean.
        assertTrue(sum[1] / ripe[1] > 1.5 * sum[0] / 40);
        // Each rich soil lost nutrients once, when its crop took its last stage: 100 down to 85.
        assertEquals(85, soil.nutrients(new BlockPos(0, 63, 5)));
    }

    @Test
    void withFarmingOffCropsGrowTheVanillaWay() {
        // With SOIL drained below and no water within four blocks, the factor is 0, so even at
        // random tick speed 300 the crop stays at age 0 for 600 ticks.
        level.m_46469_().set(GameRules.f_46143_, 300);
        soil.add(SOIL, -100);
        tick(600);
        assertEquals(0, wheat().m_52305_(level.m_8055_(CROP)));
        set(FaunaConfig.CROP_REWORK, false);
        // With the rework off, onCropGrow returns early and vanilla growth applies.
        tick(600);
        assertTrue(wheat().m_52305_(level.m_8055_(CROP)) > 0);
    }

    @Test
    void boneMealFeedsSixBySixSoilAndGrowsNothing() {
        soil.add(SOIL, -50);
        soil.add(new BlockPos(-1, 63, -1), -100);
        hold(Items.f_42499_, 2);
        // Bone meal used on the crop finds the soil below it and feeds x and z from -1 to 4 around
        // SOIL: SOIL 50 to 95, (-1,63,-1) 0 to 45, and (4,63,4) 100 capped at MAX_NUTRIENTS.
        player.useItemOn(CROP, Direction.UP);
        assertEquals(95, soil.nutrients(SOIL));
        assertEquals(45, soil.nutrients(new BlockPos(-1, 63, -1)));
        assertEquals(SoilData.MAX_NUTRIENTS, soil.nutrients(new BlockPos(4, 63, 4)));
        // x = 5 and x = -2 lie just outside the -1..4 span, so both keep 100.
        assertEquals(100, soil.nutrients(new BlockPos(5, 63, 4)));
        assertEquals(100, soil.nutrients(new BlockPos(-2, 63, 4)));
        // The crop stays at age 0 while one bone meal of the two is spent.
        assertEquals(0, wheat().m_52305_(level.m_8055_(CROP)));
        assertEquals(1, player.m_21205_().m_41613_());
        set(FaunaConfig.CROP_REWORK, false);
        player.useItemOn(CROP, Direction.UP);
        // With the rework off, vanilla bone meal grows the crop at least two stages.
        assertTrue(wheat().m_52305_(level.m_8055_(CROP)) >= 2);
        soil.add(SOIL, -500);
        // Nutrients floor at 0 however much is taken.
        assertEquals(0, soil.nutrients(SOIL));
    }

    @Test
    void lookingAtACropShowsItsSoilInJade() {
        // Water two blocks from SOIL gives closeness (5 - 2) / 4 = 0.75.
        level.m_46597_(new BlockPos(1, 63, 3), Blocks.f_49990_.m_49966_());
        player.setPos(1.5, 64, -1.5);
        player.lookAt(new Vec3(1.5, 64.2, 1.5));
        // The readout goes out on player ticks divisible by 10, so ten ticks always include one.
        tick(10);
        assertEquals(SOIL, SoilInfo.LAST.soil());
        // Growth 0.4 x 0.75 + 0.6 x 1.0 = 0.9; at age 0 the days left are cropDays / 0.9.
        assertEquals(List.of("Nutrients: 100%", "Water: 75%", "Growth speed: 90%", "Fertiliser: ready", "Ripe in 24.4 days"),
            text(Host.JADE.tooltip(player)));
        hold(FaunaItems.MANURE_ITEM.get(), 1);
        player.useItemOn(CROP, Direction.UP);
        // Now 0.3 + 0.6 x 1.2 - 0.18 x 1 bite = 0.84, so ripening stretches by 0.9 / 0.84.
        soil.setEaten(CROP, 1);
        tick(10);
        List<Component> lines = Host.JADE.tooltip(player);
        assertEquals(List.of("Nutrients: 120%", "Water: 75%", "Growth speed: 84%", "Eaten: 1/4 bites (-18% growth)",
            "Fertiliser: wait 3.0 days", "Ripe in 26.2 days"), text(lines));
        assertEquals(ChatFormatting.AQUA, ((MutableComponent) lines.get(0)).color());
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) lines.get(1)).color());
        // Grass is neither farmland nor a crop, so no readout is sent and the tooltip is empty.
        player.lookAt(new Vec3(-6.5, 63.5, -1.5));
        tick(10);
        assertEquals(List.of(), Host.JADE.tooltip(player));
    }

    @Test
    void ripeCropsYieldBySoilAndLargerAnimalsDropSinew() {
        level.m_46597_(CROP, wheat().m_52289_(7));
        level.m_46597_(new BlockPos(0, 64, 0), wheat().m_52289_(3));
        soil.add(SOIL, -100);
        soil.add(new BlockPos(0, 63, 0), -100);
        player.breakBlock(CROP);
        player.breakBlock(new BlockPos(0, 64, 0));
        // With both soils drained, all items within three blocks of the pair amount to one seed
        // and no wheat.
        assertEquals(List.of("1 minecraft:wheat_seeds"), drops(new BlockPos(0, 64, 0), 3));
        level.m_46597_(CROP, wheat().m_52289_(7));
        // Back at 100 nutrients, the same ripe crop yields wheat.
        soil.add(SOIL, 100);
        player.breakBlock(CROP);
        assertTrue(drops(CROP, 1).contains("1 minecraft:wheat"));
        Animal cow = spawn(EntityType.COW, 8.5, 8.5), chicken = spawn(EntityType.CHICKEN, -8.5, 8.5);
        cow.m_6074_();
        chicken.m_6074_();
        // The cow leaves exactly one sinew and the chicken none.
        long sinew = drops(cow.m_20183_(), 2).stream().filter(s -> s.endsWith("srmfauna:sinew")).count();
        assertEquals(1, sinew);
        assertTrue(drops(chicken.m_20183_(), 2).stream().noneMatch(s -> s.endsWith("srmfauna:sinew")));
    }

    List<String> drops(BlockPos at, double r) {
        // Item entities in a box around the block centre grown by r, each given as its stack's
        // count-and-item string.
        return level.m_45976_(ItemEntity.class, new net.minecraft.world.phys.AABB(Vec3.m_82539_(at), Vec3.m_82539_(at)).m_82400_(r))
            .stream().map(e -> e.m_32055_().toString()).toList();
    }

    @Test
    void dietTagsAddFoodsToAnAnimalsOwn() {
        Animal cow = spawn(EntityType.COW, 0.5, 5.5), chicken = spawn(EntityType.CHICKEN, 2.5, 5.5), pig = spawn(EntityType.PIG, 4.5, 5.5);
        // Cow and chicken both take Items.f_42405_; the apple is refused by the chicken but
        // accepted by the pig.
        assertTrue(FaunaDiet.canEat(cow, new net.minecraft.world.item.ItemStack(Items.f_42405_)));
        assertTrue(FaunaDiet.canEat(chicken, new net.minecraft.world.item.ItemStack(Items.f_42405_)));
        assertFalse(FaunaDiet.canEat(chicken, new net.minecraft.world.item.ItemStack(Items.APPLE)));
        assertTrue(FaunaDiet.canEat(pig, new net.minecraft.world.item.ItemStack(Items.APPLE)));
        FaunaData.addHunger(cow, -60);
        float hunger = FaunaData.hunger(cow);
        player.setPos(0.5, 64, 3.5);
        hold(Items.APPLE, 1);
        // Hand-feeding the cow an apple adds 20 hunger, the same gain wheat gives in
        // LivestockTest.
        player.interact(cow);
        assertEquals(hunger + 20, FaunaData.hunger(cow), 0.01);
    }
}
