package com.elvivan.fauna.farm;

import com.elvivan.fauna.FaunaClock;
import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.FaunaItems;
import com.elvivan.fauna.GrassRegrowth;
import com.elvivan.fauna.SrmFauna;
import com.elvivan.fauna.client.SoilInfo;
import com.elvivan.fauna.network.FaunaNetwork;

import java.util.Collections;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Crops on farmland grow by their soil: growth speed = (40% water closeness + 60% nutrients) x climate, less 18%
 * per bite eaten. Bone meal feeds the soil instead of growing crops. Both only while farming is enabled.
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class CropGrowth {
    private CropGrowth() {}

    /** Days a fertilised soil block waits before it takes manure again. */
    public static final double FERTILIZE_COOLDOWN_DAYS = 3.0;
    /** Random ticks a block gets in an in-game day at the default tick speed: 24000 ticks x 3 / 4096 blocks. */
    private static final double RANDOM_TICKS_PER_DAY = 24000 * 3 / 4096.0;
    /** How far (blocks) a player's look reaches for the soil readout. */
    private static final double REACH = 5.0;

    public static boolean isFarmland(BlockState state) { return state.m_60734_() instanceof FarmBlock; }

    private static boolean isSoil(BlockState state) {
        return state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || isFarmland(state);
    }

    /** The crop's integer "age" property, or null for blocks that have none. */
    @Nullable
    public static IntegerProperty ageProperty(BlockState state) {
        for (Property<?> p : state.m_61147_()) {
            if (p instanceof IntegerProperty age && p.m_61708_().equals("age")) return age;
        }
        return null;
    }

    static int maxAge(IntegerProperty age) { return Collections.max(age.m_6908_()); }

    /** Days left before this soil takes manure again; 0 when it never was fertilised or the wait is over. */
    public static double cooldownDays(ServerLevel level, BlockPos soil) {
        Long at = SoilData.get(level).fertilized(soil);
        return at == null ? 0 : Math.max(0, FERTILIZE_COOLDOWN_DAYS - (FaunaClock.now(level) - at) / (double) FaunaData.DAY);
    }

    /** 1.0 with water right beside the soil, a quarter less per block further, 0 beyond farmland's 4-block reach. */
    public static double waterCloseness(Level level, BlockPos soil) {
        for (int d = 1; d <= 4; d++) {
            for (int dx = -d; dx <= d; dx++) {
                for (int dz = -d; dz <= d; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != d) continue;
                    for (int dy = 0; dy <= 1; dy++) {
                        if (level.m_8055_(soil.m_7918_(dx, dy, dz)).m_60819_().m_205070_(FluidTags.f_13131_)) return (5 - d) / 4.0;
                    }
                }
            }
        }
        return 0;
    }

    /** 1.0, or 0 while Serene Seasons says it is winter. */
    public static double climate(Level level) { return GrassRegrowth.Seasons.isWinter(level) ? 0 : 1; }

    /** Growth speed of the crop on this soil, 1.0 being a crop that ripens in cropDays; never below 0. */
    public static double growthFactor(ServerLevel level, BlockPos soil) {
        SoilData data = SoilData.get(level);
        double f = (0.4 * waterCloseness(level, soil) + 0.6 * data.nutrients(soil) / 100.0) * climate(level)
            - 0.18 * data.eaten(soil.m_7494_());
        return Math.max(0, f);
    }

    /** What the soil readout shows for this soil block now. */
    public static SoilInfo info(ServerLevel level, BlockPos soil) {
        SoilData data = SoilData.get(level);
        BlockState crop = level.m_8055_(soil.m_7494_());
        IntegerProperty age = ageProperty(crop);
        double factor = growthFactor(level, soil);
        boolean ripe = age != null && crop.m_61143_(age) >= maxAge(age);
        // Days at the current speed; -1 with no growing crop on the soil.
        float daysLeft = age == null || ripe ? -1 : factor <= 0 ? 0
            : (float) ((maxAge(age) - crop.m_61143_(age)) * FaunaConfig.CROP_DAYS.get() / maxAge(age) / factor);
        return new SoilInfo(soil, data.nutrients(soil), pct(waterCloseness(level, soil)), pct(factor), daysLeft, ripe,
            pct(climate(level)), GrassRegrowth.Seasons.isWinter(level), data.eaten(soil.m_7494_()),
            (float) cooldownDays(level, soil), crop.m_60713_(FaunaItems.DEAD_CROP.get()));
    }

    private static int pct(double v) { return (int) Math.round(v * 100); }

    /** A crop on farmland grows by its growth factor instead of vanilla's chance, and drains its soil as it ripens. */
    @SubscribeEvent
    public static void onCropGrow(BlockEvent.CropGrowEvent.Pre event) {
        if (!FaunaConfig.CROP_REWORK.get() || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = event.getState();
        IntegerProperty age = ageProperty(state);
        BlockPos soil = event.getPos().m_7495_();
        if (age == null || !isFarmland(level.m_8055_(soil))) return;
        int max = maxAge(age);
        // At factor 1.0 the crop passes its max stages in cropDays days of random ticks.
        double chance = growthFactor(level, soil) * max / (FaunaConfig.CROP_DAYS.get() * RANDOM_TICKS_PER_DAY);
        boolean grow = level.f_46441_.m_188500_() < chance;
        event.setResult(grow ? Event.Result.ALLOW : Event.Result.DENY);
        if (grow && state.m_61143_(age) + 1 >= max) SoilData.get(level).add(soil, -FaunaConfig.HARVEST_DRAIN.get());
    }

    /** Bone meal adds nutrients to the dirt, grass and farmland of a 6x6 area and grows nothing. */
    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (!FaunaConfig.CROP_REWORK.get() || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockPos soil = isSoil(level.m_8055_(pos)) ? pos : isSoil(level.m_8055_(pos.m_7495_())) ? pos.m_7495_() : null;
        if (soil == null) return;
        SoilData data = SoilData.get(level);
        for (int dx = -2; dx <= 3; dx++) {
            for (int dz = -2; dz <= 3; dz++) {
                BlockPos p = soil.m_7918_(dx, 0, dz);
                if (isSoil(level.m_8055_(p))) data.add(p, FaunaConfig.BONEMEAL_NUTRIENTS.get());
            }
        }
        event.setResult(Event.Result.ALLOW);
    }

    /** About twice a second, a player looking at farmland or a crop on it gets that soil's readout. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 10 != 0) return;
        HitResult hit = player.m_19907_(REACH, 1f, false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos pos = ((BlockHitResult) hit).m_82425_();
        BlockState state = level.m_8055_(pos);
        boolean crop = ageProperty(state) != null || state.m_60713_(FaunaItems.DEAD_CROP.get());
        BlockPos soil = isFarmland(state) ? pos : crop && isFarmland(level.m_8055_(pos.m_7495_())) ? pos.m_7495_() : null;
        if (soil != null) FaunaNetwork.sendSoilTo(player, info(level, soil));
    }
}
