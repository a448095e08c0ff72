// Stand-in for Minecraft 1.20.1 (host stub): a two-block-tall plant; both halves go together.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class DoublePlantBlock extends BushBlock {
    public DoublePlantBlock(Properties properties) { super(properties); }

    public static void m_153173_(LevelAccessor level, BlockState state, BlockPos pos, int flags) {
        // Both halves get the same state in this stub, which has no upper or lower half property,
        // unlike Minecraft.
        level.m_7731_(pos, state, flags);
        level.m_7731_(pos.m_7494_(), state, flags);
    }
    @Override public void onRemove(Level level, BlockPos pos, BlockState old) {
        for (BlockPos p : new BlockPos[] {pos.m_7494_(), pos.m_7495_()}) {
            if (level.m_8055_(p).m_60713_(this)) level.m_7471_(p, false);
        }
    }
}
