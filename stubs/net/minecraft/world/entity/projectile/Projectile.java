// Stand-in for Minecraft 1.20.1 (host stub): a projectile with its owner (no flight).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    @Nullable private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(@Nullable Entity e) { owner = e; }
    @Nullable public Entity m_19749_() { return owner; }
}
