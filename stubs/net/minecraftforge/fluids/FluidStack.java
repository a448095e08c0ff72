// Stand-in for Forge 47 (host stub): an amount of fluid in millibuckets.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record FluidStack(Fluid fluid, int amount) {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    public Fluid getFluid() { return fluid; }
    public int getAmount() { return amount; }
}
