// Stand-in for Minecraft 1.20.1 (host stub): the fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    private Fluids() {}
    public static final Fluid EMPTY = new Fluid("empty");
    public static final FlowingFluid f_76193_ = new FlowingFluid("water");

    static { FluidTags.f_13131_.add(f_76193_.id); }
}
