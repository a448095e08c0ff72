/*
 * Carries one animal's state from server to client. The method of gathers it from FaunaData at
 * FaunaClock's current time, and encode writes the entity id and fields in a fixed order. decode
 * reads them back in that same order, and handle stores the result in AnimalInfo.CACHE under the
 * entity id.
 */
package com.elvivan.fauna.network;

import com.elvivan.fauna.FaunaClock;
import com.elvivan.fauna.FaunaData;
import com.elvivan.fauna.client.AnimalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.network.NetworkEvent;

/** Server &rarr; client: lookup info for one animal. */
public record AnimalInfoPacket(int entityId, AnimalInfo info) {

    /**
     * Non-domestic animals get -1 for hunger and thirst and an empty trusted list. Stage is sent
     * as the ordinal of the enum that FaunaData.stage returns, so reordering that enum changes
     * what clients decode.
     */
    public static AnimalInfoPacket of(Animal animal) {
        long now = FaunaClock.now(animal.m_9236_());
        boolean dom = FaunaData.isDomestic(animal);
        return new AnimalInfoPacket(animal.m_19879_(), new AnimalInfo(
                dom,
                (byte) FaunaData.sex(animal),
                (byte) FaunaData.stage(animal, now).ordinal(),
                dom ? Math.round(FaunaData.hunger(animal)) : -1,
                dom ? Math.round(FaunaData.thirst(animal)) : -1,
                (float) FaunaData.daysUntilBirth(animal, now),
                (float) FaunaData.ageDays(animal, now),
                dom ? FaunaData.trusted(animal) : List.of()));
    }

    public static void encode(AnimalInfoPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.entityId);
        AnimalInfo i = p.info;
        buf.writeBoolean(i.domestic());
        buf.writeByte(i.sex());
        buf.writeByte(i.stage());
        buf.writeByte(i.hunger());
        buf.writeByte(i.thirst());
        buf.writeFloat(i.dueDays());
        buf.writeFloat(i.ageDays());
        // The count goes before the UUIDs so decode knows how many to read.
        buf.m_130130_(i.trusted().size());
        for (UUID u : i.trusted()) buf.m_130077_(u);
    }

    public static AnimalInfoPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        boolean dom = buf.readBoolean();
        byte sex = buf.readByte();
        byte stage = buf.readByte();
        byte hunger = buf.readByte();
        byte thirst = buf.readByte();
        float due = buf.readFloat();
        float age = buf.readFloat();
        // The count is capped at 64, so an announced count of 100 still yields a 64-entry list.
        int n = Math.min(buf.m_130242_(), 64);
        List<UUID> trusted = new ArrayList<>();
        for (int i = 0; i < n; i++) trusted.add(buf.m_130259_());
        return new AnimalInfoPacket(id, new AnimalInfo(dom, sex, stage, hunger, thirst, due, age, trusted));
    }

    public static void handle(AnimalInfoPacket p, Supplier<NetworkEvent.Context> ctx) {
        // The cache write is queued onto the main thread through enqueueWork rather than made on
        // the network thread.
        ctx.get().enqueueWork(() -> AnimalInfo.CACHE.put(p.entityId, p.info));
        ctx.get().setPacketHandled(true);
    }
}
