// Stand-in for Minecraft 1.20.1 (host stub): moves a mob in a straight line at its speed, stepping up at most
// one block; a taller wall ends the path there.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Path path;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** Ground height under (x, z) when the mob at y can get there, else NaN. */
    static double ground(Level level, double x, double y, double z) {
        double g = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        return g > y + 1.01 ? Double.NaN : g;
    }
    /**
     * The route is a straight line sampled every half block and cut before the first rise of more
     * than one block; Minecraft searches for a path around obstacles.
     */
    @Nullable public Path m_7864_(BlockPos pos, int accuracy) {
        double tx = pos.m_123341_() + 0.5, tz = pos.m_123343_() + 0.5, x = mob.m_20185_(), y = mob.m_20186_(), z = mob.m_20189_();
        int steps = (int) Math.ceil(Math.hypot(tx - x, tz - z) / 0.5);
        for (int i = 1; i <= steps; i++) {
            double nx = x + (tx - x) * i / steps, nz = z + (tz - z) * i / steps, ny = ground(mob.m_9236_(), nx, y, nz);
            if (Double.isNaN(ny)) {
                if (i == 1) return null;
                x = x + (tx - x) * (i - 1) / steps; z = z + (tz - z) * (i - 1) / steps;
                return new Path(pos, new Vec3(x, y, z), false);
            }
            y = ny;
        }
        return new Path(pos, new Vec3(tx, y, tz), true);
    }
    public boolean m_26536_(@Nullable Path p, double speed) {
        path = p;
        this.speed = speed;
        return p != null;
    }
    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(m_7864_(BlockPos.containing(x, y, z), 0), speed); }
    public boolean m_5624_(Entity e, double speed) { return m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed); }
    public boolean m_26571_() { return path == null; }
    public void m_26573_() { path = null; }
    @Nullable public BlockPos m_26567_() { return path == null ? null : path.target(); }
    public void m_26517_(double s) { speed = s; }

    /**
     * The position is set directly each tick; Minecraft moves the mob through its move control and
     * physics instead.
     */
    public void tick() {
        if (path == null) return;
        Vec3 to = path.end().m_82546_(mob.m_20182_()).m_82542_(1, 0, 1);
        double step = mob.m_21133_(Attributes.f_22279_) * speed, d = Math.sqrt(to.m_82556_());
        Vec3 next = d <= step ? path.end() : mob.m_20182_().m_82549_(to.m_82490_(step / d));
        double y = ground(mob.m_9236_(), next.f_82479_, mob.m_20186_(), next.f_82481_);
        if (Double.isNaN(y)) { path = null; return; }
        mob.setPos(next.f_82479_, y, next.f_82481_);
        if (d <= step) path = null;
    }
}
