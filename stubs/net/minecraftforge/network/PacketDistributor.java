// Stand-in for Forge 47 (host stub): picks the players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Targets here are plain player lists resolved in with; Forge's targets hold a packet sender.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e ->
        e.m_9236_() instanceof ServerLevel l ? l.m_6907_().stream().filter(p -> p.tracks(e)).toList() : List.of());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }
    public PacketTarget with(Supplier<T> s) { return new PacketTarget(players.apply(s.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
