// Stand-in for Minecraft 1.20.1 (host stub): a ray hitting a block face, or missing.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;

    /**
     * The boolean is a miss flag here; Minecraft's fourth argument is the inside flag.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.direction = direction;
        this.pos = pos;
        this.miss = miss;
    }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return direction; }
}
