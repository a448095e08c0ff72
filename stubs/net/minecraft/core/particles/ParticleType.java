// Stand-in for Minecraft 1.20.1 (host stub): a particle kind (nothing is rendered).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {}
