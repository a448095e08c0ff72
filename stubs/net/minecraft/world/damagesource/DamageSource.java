// Stand-in for Minecraft 1.20.1 (host stub): what dealt damage, and through which entity.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, @Nullable Entity direct, @Nullable Entity causing) {
    @Nullable public Entity m_7639_() { return causing; }
    @Nullable public Entity m_7640_() { return direct; }
}
