// Stand-in for Minecraft 1.20.1 (host stub): a fluid that can flow.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    FlowingFluid(String id) { super(id); }
}
