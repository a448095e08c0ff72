/*
 * Owns the mod's single channel, registers both client-bound packets on it, and offers helpers
 * that build and send them. Animal info goes either to every player tracking the animal or to one
 * player, and is skipped when FaunaData.has returns false. Soil info always goes to one player.
 */
package com.elvivan.fauna.network;

import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.SrmFauna;
import com.elvivan.fauna.client.SoilInfo;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FaunaNetwork {
    private FaunaNetwork() {}

    private static final String VERSION = "3";

    /**
     * Both acceptance predicates compare against VERSION, so a peer announcing any other string
     * fails the check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SrmFauna.MODID, "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    public static void register() {
        // Discriminators 0 and 1 identify the two packets on the wire, and each is limited to
        // PLAY_TO_CLIENT.
        CHANNEL.registerMessage(0, AnimalInfoPacket.class, AnimalInfoPacket::encode,
                AnimalInfoPacket::decode, AnimalInfoPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(1, SoilInfoPacket.class, SoilInfoPacket::encode,
                SoilInfoPacket::decode, SoilInfoPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /** Push an animal's lookup info to everyone tracking it. */
    public static void sendInfo(Animal animal) {
        if (!FaunaData.has(animal)) return;
        // A fresh packet is built on each call, so the data reflects the animal at send time.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> animal), AnimalInfoPacket.of(animal));
    }

    /** Push to a single player. */
    public static void sendInfoTo(Animal animal, ServerPlayer player) {
        if (!FaunaData.has(animal)) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), AnimalInfoPacket.of(animal));
    }

    /** Push one soil readout to the player looking at it. */
    public static void sendSoilTo(ServerPlayer player, SoilInfo info) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SoilInfoPacket(info));
    }
}
