// Stand-in for Minecraft 1.20.1 (host stub): a block kind with its default state and plain drops.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block extends BlockBehaviour {
    public static final Map<Block, Item> ITEMS = new LinkedHashMap<>();
    private final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        List<Property<?>> props = new ArrayList<>();
        defineProperties(props);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : props) values.put(p, p.m_6908_().iterator().next());
        defaultState = new BlockState(this, values);
    }
    protected void defineProperties(List<Property<?>> props) {}
    public final BlockState m_49966_() { return defaultState; }
    /**
     * State ids are the state's hash code in this stub, unlike Minecraft, which returns the
     * state's index in its block state id map.
     */
    public static int m_49956_(BlockState state) { return state == null ? 0 : state.hashCode(); }
    public FluidState fluidState() { return FluidState.EMPTY; }
    public List<ItemStack> drops(BlockState state, RandomSource random) {
        Item item = ITEMS.get(this);
        return item == null ? List.of() : List.of(new ItemStack(item));
    }
    /** Called after this block at pos was replaced. */
    public void onRemove(Level level, BlockPos pos, BlockState old) {}
}
