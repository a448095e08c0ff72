// Stand-in for Minecraft 1.20.1 (host stub): what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {}
