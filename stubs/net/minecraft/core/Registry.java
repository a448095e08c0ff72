// Stand-in for Minecraft 1.20.1 (host stub): marks registry keys; entries live in ForgeRegistries.
package net.minecraft.core;

public interface Registry<T> {}
