// Stand-in for Minecraft 1.20.1 (host stub): a server level that ticks entities, random ticks and time.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        // Saves under the world folder by dimension path, such as overworld/data, where the game
        // uses data for the overworld and DIM-1/data for the nether.
        this.storage = new DimensionDataStorage(server.worldDir().resolve(dimension.location().m_135815_()).resolve("data"));
    }
    @Override public GameRules m_46469_() { return server.rules(); }
    @Override public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return storage; }
    @Override public List<ServerPlayer> m_6907_() { return players; }
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns the particle count, while the game returns how many players
        // the packet reached.
        return count;
    }
    @Nullable public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.m_20148_().equals(id)) return e;
        return null;
    }

    /** Adds an entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        // No duplicate-UUID check: the game refuses an entity whose UUID is already in the level,
        // while this stub adds it.
        entities.add(e);
        if (e instanceof ServerPlayer p) players.add(p);
        return true;
    }
    public void m_47205_(Entity e) { m_7967_(e); }

    /** Drops a block's loot (plain drops, then the global loot modifiers) as item entities. */
    public void dropLoot(BlockState state, BlockPos pos, @Nullable Entity breaker) {
        Vec3 at = Vec3.m_82539_(pos).m_82549_(new Vec3(0, 0.5, 0));
        LootContext ctx = new LootContext(this).with(LootContextParams.f_81461_, state).with(LootContextParams.f_81460_, at);
        if (breaker instanceof Player p) ctx.with(LootContextParams.f_81455_, p).with(LootContextParams.f_81463_, p.m_21205_());
        for (ItemStack s : LootModifierManager.apply(state.m_60734_().drops(state, f_46441_), ctx)) {
            m_7967_(new ItemEntity(this, at.f_82479_, at.f_82480_, at.f_82481_, s));
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved() && !(e instanceof Player)) { e.f_19797_++; e.tick(); }
        }
        int speed = m_46469_().m_46215_(GameRules.f_46143_);
        for (BlockPos p : new ArrayList<>(ticking)) {
            BlockState s = m_8055_(p);
            if (f_46441_.m_188503_(4096) < speed && s.isRandomlyTicking()) s.randomTick(this, p, f_46441_);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        for (ServerPlayer p : new ArrayList<>(players)) { p.f_19797_++; p.tick(); }
        entities.removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
        for (ServerPlayer p : players) p.updateTracking();
    }
}
