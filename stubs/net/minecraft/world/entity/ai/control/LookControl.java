// Stand-in for Minecraft 1.20.1 (host stub): turns the mob toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }
    public void m_24946_(double x, double y, double z) { mob.lookAt(new Vec3(x, y, z)); }
    public void m_24960_(Entity e, float yMax, float xMax) { mob.lookAt(e.m_146892_()); }
}
