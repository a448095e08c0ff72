// Stand-in for Minecraft 1.20.1 (host stub): sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, NEUTRAL, PLAYERS }
