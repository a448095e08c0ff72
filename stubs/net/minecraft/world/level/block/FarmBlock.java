// Stand-in for Minecraft 1.20.1 (host stub): farmland, moist while water is within 4 blocks.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class FarmBlock extends Block {
    public static final IntegerProperty f_53243_ = BlockStateProperties.f_61423_;

    public FarmBlock(Properties properties) { super(properties); }
    @Override protected void defineProperties(List<Property<?>> props) { props.add(f_53243_); }
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int m = state.m_61143_(f_53243_);
        // Dry farmland at 0 stays farmland and rain is not counted in this stub, unlike Minecraft,
        // which turns bare dry farmland to dirt.
        level.m_7731_(pos, state.m_61124_(f_53243_, m_53258_(level, pos) ? 7 : Math.max(0, m - 1)), 2);
    }
    private static boolean m_53258_(ServerLevel level, BlockPos pos) {
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-4, 0, -4), pos.m_7918_(4, 1, 4))) {
            if (level.m_8055_(p).m_60819_().m_205070_(FluidTags.f_13131_)) return true;
        }
        return false;
    }
}
