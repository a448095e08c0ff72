/*
 * Every tenth tick of a sneaking player on the server, casts an entity ray up to ten blocks along
 * the look direction, filtered to Animal. For a hit that FaunaData.has accepts, builds one
 * component from the animal's name followed by the info lines AnimalInfoPacket.of produces for
 * this player, and passes it to m_5661_ with true.
 */
package com.elvivan.fauna;

import com.elvivan.fauna.network.AnimalInfoPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sneaking while looking at an animal with fauna data shows its info lines in the action bar. */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class SneakReadout {
    private SneakReadout() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player.m_9236_() instanceof ServerLevel)) return;
        Player player = event.player;
        // f_19797_ % 10 limits the ray cast to one tick in ten while sneaking.
        if (!player.m_6144_() || player.f_19797_ % 10 != 0) return;
        if (!FaunaConfig.SNEAK_READOUT.get()) return;

        // Resolve what we are looking AT (up to ten blocks) before composing anything.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1f).m_82490_(10.0);
        // The search box is the player's box stretched along the ten-block look vector and grown
        // by 1 on every side, so entities just off the ray's line are still candidates.
        AABB box = player.m_20191_().m_82369_(look).m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37287_(
            player, eye, eye.m_82549_(look), box, e -> e instanceof Animal, 100.0);
        if (!(hit != null && hit.m_82443_() instanceof Animal a) || !FaunaData.has(a)) return;

        MutableComponent line =
            a.m_5446_().m_6881_();
        // Each info line follows two spaces, so the name and all lines end up on a single row.
        for (Component c : AnimalInfoPacket.of(a).info().lines(player.m_20148_())) {
            line.m_7220_(Component.m_237113_("  ")).m_7220_(c);
        }
        player.m_5661_(line, true);
    }
}
