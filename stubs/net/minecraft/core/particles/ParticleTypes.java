// Stand-in for Minecraft 1.20.1 (host stub): the particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(), f_123750_ = new SimpleParticleType(),
        f_123762_ = new SimpleParticleType(), f_123769_ = new SimpleParticleType(), f_123798_ = new SimpleParticleType();
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
}
