// Stand-in for Minecraft 1.20.1 (host stub): a thin block lying on the one below.
package net.minecraft.world.level.block;

public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }
}
