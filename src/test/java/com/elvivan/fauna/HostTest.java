/*
 * Sets up every test: each one loads the mod, starts a fresh server, sets day time 1000, lays the
 * grass field and adds a player at (0.5, 64, -22.5). After each test the configs are reloaded and
 * the season goes back to spring. The helpers wrap config writes, spawning at y = 64, server
 * ticks, holding items, goal queries and reading text.
 */
package com.elvivan.fauna;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import sereneseasons.api.season.Season;
import sereneseasons.api.season.SeasonHelper;
import standin.Host;

/** Each test gets the mod as the stand-in host loads it, a fresh server with a grass field at y=63, and a player. */
abstract class HostTest {
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void world() {
        Host.load();
        // Livestock stays put unless a test wants it roaming.
        set(FaunaConfig.ROAM_INTERVAL, 1200);
        // One new server per test, named after the test class.
        server = Host.newServer(getClass().getSimpleName());
        level = server.m_129783_();
        level.setDayTime(1000);
        // Grass from -24 to 23 on x and z, a field of 48 x 48 blocks.
        Host.fill(level, new BlockPos(-24, 63, -24), new BlockPos(23, 63, 23), Blocks.f_50440_.m_49966_());
        player = Host.addPlayer(level, 0.5, 64, -22.5);
    }

    @AfterEach
    void reset() {
        // Reloading configs undoes every set() a test made; spring keeps CropGrowth.climate at 1.
        Host.loadConfigs();
        SeasonHelper.season = Season.SPRING;
    }

    static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T v) { value.set(v); }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) { return Host.spawn(type, level, x, 64, z); }

    void tick(int n) { server.tick(n); }

    void hold(Item item, int count) { player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(item, count)); }

    static boolean running(Mob mob, Class<?> goal) {
        // True only while a goal of that class is running; has, below, asks only whether such a
        // goal is registered.
        return mob.f_21345_.m_148105_().stream().anyMatch(w -> w.isRunning() && goal.isInstance(w.m_26015_()));
    }

    static boolean has(Mob mob, Class<?> goal) {
        return mob.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_).anyMatch(goal::isInstance);
    }

    static List<String> text(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    /**
     * Null when no action-bar message has been shown.
     */
    String actionBar() { return player.lastActionBar == null ? null : player.lastActionBar.getString(); }
}
