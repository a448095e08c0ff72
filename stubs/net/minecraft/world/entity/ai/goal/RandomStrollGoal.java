// Stand-in for Minecraft 1.20.1 (host stub): now and then walks to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    private final double speed;
    private int interval = 120;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        f_25725_ = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public void m_25746_(int i) { interval = i; }
    @Override public boolean m_8036_() {
        if (f_25725_.m_20160_() || f_25725_.m_217043_().m_188503_(interval) != 0) return false;
        wanted = DefaultRandomPos.getPos(f_25725_, 10, 7);
        return wanted != null;
    }
    /**
     * This stub ends only when navigation is done; Minecraft also ends the stroll once the mob
     * carries a rider.
     */
    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25725_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }
}
