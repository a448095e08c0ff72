// Stand-in for Minecraft 1.20.1 (host stub): an attribute with its default and lowest value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double def, double min) {}
