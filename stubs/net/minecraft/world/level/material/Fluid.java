// Stand-in for Minecraft 1.20.1 (host stub): a fluid kind.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    final ResourceLocation id;

    Fluid(String id) { this.id = new ResourceLocation(id); }
}
