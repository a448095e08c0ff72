// Stand-in for Minecraft 1.20.1 (host stub): a straight walk toward a target, ending where it got stuck or arrived.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final BlockPos target;
    private final Vec3 end;
    private final boolean reached;

    public Path(BlockPos target, Vec3 end, boolean reached) { this.target = target; this.end = end; this.reached = reached; }
    public boolean m_77403_() { return reached; }
    public BlockPos target() { return target; }
    public Vec3 end() { return end; }
}
