// Stand-in for Forge 47 (host stub): something fluid can be drained from.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
    FluidStack drain(FluidStack resource, FluidAction action);

    enum FluidAction { EXECUTE, SIMULATE }
}
