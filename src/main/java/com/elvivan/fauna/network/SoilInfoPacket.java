/*
 * Sends one SoilInfo readout to the client, where handle replaces SoilInfo.LAST with it, so only
 * the latest readout is kept.
 */
package com.elvivan.fauna.network;

import com.elvivan.fauna.client.SoilInfo;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SoilInfoPacket(SoilInfo info) {

    public static void encode(SoilInfoPacket p, FriendlyByteBuf buf) {
        SoilInfo i = p.info;
        buf.m_130064_(i.soil());
        // Boosted soil reaches 135%, past what a byte holds, so the percentages go as var ints.
        buf.m_130130_(i.nutrients());
        buf.m_130130_(i.water());
        buf.m_130130_(i.growth());
        buf.writeFloat(i.daysLeft());
        buf.writeBoolean(i.ripe());
        buf.m_130130_(i.climate());
        buf.writeBoolean(i.winter());
        buf.m_130130_(i.eaten());
        buf.writeFloat(i.fertCooldown());
        buf.writeBoolean(i.dead());
    }

    public static SoilInfoPacket decode(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, so the reads follow the write order in
        // encode. Reordering a field on either side shifts every value after it.
        return new SoilInfoPacket(new SoilInfo(
                buf.m_130135_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.readFloat(), buf.readBoolean(), buf.m_130242_(), buf.readBoolean(), buf.m_130242_(),
                buf.readFloat(), buf.readBoolean()));
    }

    public static void handle(SoilInfoPacket p, Supplier<NetworkEvent.Context> ctx) {
        // The assignment is queued onto the main thread rather than made on the network thread.
        ctx.get().enqueueWork(() -> SoilInfo.LAST = p.info);
        ctx.get().setPacketHandled(true);
    }
}
