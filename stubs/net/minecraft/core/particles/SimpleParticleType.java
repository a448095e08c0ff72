// Stand-in for Minecraft 1.20.1 (host stub): a particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}
