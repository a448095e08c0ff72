// Stand-in for Minecraft 1.20.1 (host stub): a crop with age 0..7; random ticks ask Forge's crop-growth event.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.ForgeHooks;

public class CropBlock extends BushBlock {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;
    private final Supplier<Item> crop, seed;
    private final int cropMin, cropMax;

    public CropBlock(Properties properties, Supplier<Item> crop, Supplier<Item> seed, int cropMin, int cropMax) {
        super(properties);
        this.crop = crop;
        this.seed = seed;
        this.cropMin = cropMin;
        this.cropMax = cropMax;
    }
    @Override protected void defineProperties(List<Property<?>> props) { props.add(f_52244_); }
    public int m_7419_() { return 7; }
    public int m_52305_(BlockState s) { return s.m_61143_(f_52244_); }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(f_52244_, age); }
    public boolean m_52307_(BlockState s) { return m_52305_(s) >= m_7419_(); }
    @Override public boolean m_6724_(BlockState s) { return !m_52307_(s); }

    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.m_45524_(pos, 0) < 9 || m_52307_(state)) return;
        // Speed is 4 on any farmland and 1 elsewhere in this stub, unlike Minecraft, whose growth
        // speed also weighs the moisture of the farmland and nearby crops.
        float speed = level.m_8055_(pos.m_7495_()).m_60734_() instanceof FarmBlock ? 4f : 1f;
        if (ForgeHooks.onCropsGrowPre(level, pos, state, random.m_188503_((int) (25f / speed) + 1) == 0)) {
            level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
            ForgeHooks.onCropsGrowPost(level, pos, state);
        }
    }
    @Override public List<ItemStack> drops(BlockState state, RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        if (!m_52307_(state)) { out.add(new ItemStack(seed.get())); return out; }
        out.add(new ItemStack(crop.get(), cropMin + random.m_188503_(cropMax - cropMin + 1)));
        if (seed.get() != crop.get()) out.add(new ItemStack(seed.get(), 1 + random.m_188503_(3)));
        return out;
    }
}
