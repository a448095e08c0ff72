// Stand-in for Minecraft 1.20.1 (host stub): the fluid in a block.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY);

    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(fluid.id); }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
}
