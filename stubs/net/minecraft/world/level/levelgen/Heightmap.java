// Stand-in for Minecraft 1.20.1 (host stub): which blocks count for a column's height.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}

    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()),
        MOTION_BLOCKING(s -> s.blocksMotion() || !s.m_60819_().isEmpty()),
        MOTION_BLOCKING_NO_LEAVES(s -> s.blocksMotion() || !s.m_60819_().isEmpty());

        public final Predicate<BlockState> counts;
        Types(Predicate<BlockState> counts) { this.counts = counts; }
    }
}
