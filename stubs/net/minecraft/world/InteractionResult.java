// Stand-in for Minecraft 1.20.1 (host stub): how an interaction ended.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
