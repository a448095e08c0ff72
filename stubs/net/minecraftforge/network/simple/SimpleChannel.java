// Stand-in for Forge 47 (host stub): a channel that encodes each message, and when it goes to the one client's
// player, decodes it and runs its handler as that client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    /**
     * The direction argument is ignored here; Forge uses it to reject messages that arrive the
     * wrong way.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Message<M> m = new Message<>(index, encoder, decoder, handler);
        byClass.put(type, m);
        byIndex.put(index, m);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Message<M> m = (Message<M>) byClass.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index);
        m.encoder.accept(msg, buf);
        var client = Minecraft.m_91087_().f_91074_;
        // Only the local client's player can receive the message; other targets get nothing, where
        // Forge would send it to each target's connection.
        if (client == null || target.players().stream().noneMatch(p -> p.m_20148_().equals(client.m_20148_()))) return;
        Message<Object> in = (Message<Object>) byIndex.get(buf.m_130242_());
        Object decoded = in.decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left over in " + msg.getClass());
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        in.handler.accept(decoded, () -> ctx);
    }
}
