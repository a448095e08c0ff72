// Stand-in for Minecraft 1.20.1 (host stub): map colours.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor f_283915_ = new MapColor(7), f_283762_ = new MapColor(10), f_283774_ = new MapColor(48);
}
