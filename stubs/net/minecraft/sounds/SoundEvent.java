// Stand-in for Minecraft 1.20.1 (host stub): a named sound (nothing is played).
package net.minecraft.sounds;

public record SoundEvent(String name) {}
