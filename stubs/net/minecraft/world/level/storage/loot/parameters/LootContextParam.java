// Stand-in for Minecraft 1.20.1 (host stub): a typed loot context parameter.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
