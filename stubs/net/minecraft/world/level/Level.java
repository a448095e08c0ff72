// Stand-in for Minecraft 1.20.1 (host stub): a world of blocks (air where nothing is stored), entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, new ResourceLocation("the_nether"));
    public static final int MIN_Y = -64;

    public final boolean f_46443_ = false;
    public final RandomSource f_46441_ = RandomSource.create();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    protected final Set<BlockPos> ticking = new LinkedHashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ServerPlayer> players = new ArrayList<>();
    protected long gameTime, dayTime;
    private boolean raining;
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public abstract GameRules m_46469_();
    @Nullable public abstract MinecraftServer m_7654_();
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }
    /**
     * Night is the fixed window 13000 to 22999 of day time mod 24000 here, so 37000 gives 13000
     * and counts as night; Minecraft derives night from sky darkening, which weather also raises.
     */
    public boolean m_46462_() { long t = dayTime % 24000; return t >= 13000 && t < 23000; }
    public void setRaining(boolean r) { raining = r; }
    /**
     * Biome precipitation is not checked here; Minecraft also requires a biome where it rains
     * rather than snows.
     */
    public boolean m_46758_(BlockPos p) { return raining && m_45527_(p); }
    public DamageSources m_269111_() { return damageSources; }
    /**
     * Damage and level events are dropped here; Minecraft sends them to clients.
     */
    public void m_269196_(Entity e, DamageSource s) {}
    public void m_46796_(int event, BlockPos pos, int data) {}
    public void m_5594_(@Nullable Player p, BlockPos pos, SoundEvent e, SoundSource s, float volume, float pitch) {
        sounds.add(e);
    }

    // ---- blocks ----
    private static long column(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }
    @Override public BlockState m_8055_(BlockPos p) {
        TreeMap<Integer, BlockState> col = columns.get(column(p.m_123341_(), p.m_123343_()));
        BlockState s = col == null ? null : col.get(p.m_123342_());
        return s == null ? Blocks.AIR.m_49966_() : s;
    }
    /**
     * Flags are ignored here, so no neighbour updates or client sync happen as in Minecraft, and
     * no height limit is checked.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos p = pos.m_7949_();
        BlockState old = m_8055_(p);
        if (old.equals(state)) return false;
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(column(p.m_123341_(), p.m_123343_()), k -> new TreeMap<>());
        if (state.m_60795_()) col.remove(p.m_123342_()); else col.put(p.m_123342_(), state);
        if (state.isRandomlyTicking()) ticking.add(p); else ticking.remove(p);
        if (old.m_60734_() != state.m_60734_()) old.m_60734_().onRemove(this, p, old);
        return true;
    }
    public boolean m_46597_(BlockPos p, BlockState s) { return m_7731_(p, s, 3); }
    public boolean m_7471_(BlockPos p, boolean moving) { return m_7731_(p, Blocks.AIR.m_49966_(), 3); }
    public boolean m_46961_(BlockPos p, boolean drop) {
        BlockState s = m_8055_(p);
        if (s.m_60795_()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel sl) sl.dropLoot(s, p, null);
        return m_7731_(p, Blocks.AIR.m_49966_(), 3);
    }
    /**
     * Every position counts as loaded here; Minecraft checks the chunk.
     */
    public boolean m_46805_(BlockPos p) { return true; }
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        if (col != null) for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
            if (type.counts.test(e.getValue())) return e.getKey() + 1;
        }
        return MIN_Y;
    }
    public boolean m_45527_(BlockPos p) { return p.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, p.m_123341_(), p.m_123343_()); }
    /**
     * Light is 15 under open sky and 0 elsewhere here; Minecraft also counts block light and
     * partial sky light.
     */
    public int m_45524_(BlockPos p, int darken) { return Math.max(0, (m_45527_(p) ? 15 : 0) - darken); }
    public int m_46803_(BlockPos p) { return m_45524_(p, m_46462_() ? 11 : 0); }

    // ---- entities ----
    public List<? extends Player> m_6907_() { return players; }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && cls.isInstance(e) && box.intersects(e.m_20191_()) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }
    @Nullable public Player m_45930_(Entity from, double dist) {
        Player best = null;
        double bestD = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : players) {
            double d = p.m_20280_(from);
            if (!p.m_5833_() && !p.isRemoved() && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }
    @Nullable public Player m_46003_(UUID id) {
        for (Player p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public List<Entity> entities() { return List.copyOf(entities); }
}
