// Stand-in for Minecraft 1.20.1 (host stub): a still water source (no flowing).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) { super(properties); }
    @Override public FluidState fluidState() { return new FluidState(Fluids.f_76193_); }
}
