// Stand-in for Minecraft 1.20.1 (host stub): a mob with an age; below zero it is a half-size baby growing up.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int getAge() { return age; }
    public void m_146762_(int a) { age = a; }
    @Override public boolean m_6162_() { return age < 0; }
    @Override protected float scale() { return m_6162_() ? 0.5f : 1f; }
    @Nullable public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);
    @Override protected void aiStep() {
        super.aiStep();
        if (age < 0) age++; else if (age > 0) age--;
    }
}
