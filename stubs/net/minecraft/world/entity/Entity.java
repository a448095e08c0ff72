// Stand-in for Minecraft 1.20.1 (host stub): position, box, look, flags and persistent data of an entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    public int f_19797_;
    public int f_19802_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, sprinting, shiftKeyDown, vehicle, passenger;
    private Component customName;
    private float maxUpStep = 0.6f;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID u) { uuid = u; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource m_217043_() { return random; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    /**
     * Does nothing here, whereas Minecraft's entity tick runs baseTick for fire, fluids and
     * portals.
     */
    public void tick() {}

    // ---- position and size ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146907_() { return (int) Math.floor(z); }
    public float m_146908_() { return yRot; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    protected float scale() { return 1f; }
    public float m_20205_() { return type.width * scale(); }
    public float m_20206_() { return type.height * scale(); }
    public AABB m_20191_() {
        double w = m_20205_() / 2;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public double m_20238_(Vec3 p) { return m_20182_().m_82546_(p).m_82556_(); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public float eyeHeight() { return m_20206_() * 0.85f; }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight(), z); }
    /**
     * The partial tick is ignored; Minecraft interpolates the look between the previous and
     * current rotation.
     */
    public Vec3 m_20252_(float partial) {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }
    /** Turns to look at a point. */
    public void lookAt(Vec3 p) {
        Vec3 d = p.m_82546_(m_146892_());
        yRot = (float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90f;
        xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
    }
    /** The first non-air block along the look ray (liquids only when asked). */
    public HitResult m_19907_(double dist, float partial, boolean fluids) {
        // Steps 0.05 blocks at a time and always reports face UP, whereas Minecraft clips the ray
        // exactly against block shapes and reports the face hit.
        Vec3 eye = m_146892_(), step = m_20252_(partial).m_82490_(0.05);
        Vec3 p = eye;
        for (double d = 0; d <= dist; d += 0.05, p = p.m_82549_(step)) {
            BlockPos b = BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_);
            var s = level.m_8055_(b);
            if (!s.m_60795_() && (fluids || s.m_60819_().isEmpty())) return new BlockHitResult(p, Direction.UP, b, false);
        }
        return new BlockHitResult(p, Direction.UP, BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_), true);
    }
    /**
     * Tests only the fluid in the feet block; Minecraft tracks water contact over the whole box
     * each tick.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60819_().m_205070_(FluidTags.f_13131_); }

    // ---- state ----
    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; }
    public boolean m_6084_() { return !removed; }
    public void m_6074_() { m_146870_(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean b) { sprinting = b; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public boolean m_20160_() { return vehicle; }
    public void setVehicle(boolean b) { vehicle = b; }
    public boolean m_20159_() { return passenger; }
    public boolean m_5833_() { return false; }
    public float m_274421_() { return maxUpStep; }
    public void m_274367_(float f) { maxUpStep = f; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public boolean m_8077_() { return customName != null; }
    public void setCustomName(Component c) { customName = c; }
    public Component m_5446_() { return customName != null ? customName : type.m_20676_(); }
}
