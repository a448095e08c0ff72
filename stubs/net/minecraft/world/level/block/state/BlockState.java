// Stand-in for Minecraft 1.20.1 (host stub): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(block)); }
    public boolean m_60795_() { return block == Blocks.AIR; }
    public FluidState m_60819_() { return block.fluidState(); }
    public Collection<Property<?>> m_61147_() { return values.keySet(); }
    public boolean isRandomlyTicking() { return block.m_6724_(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource r) { block.m_213898_(this, level, pos, r); }
    /** Blocks movement: solid blocks do, plants and air don't. */
    public boolean blocksMotion() { return block.hasCollision(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p.m_61708_() + " on " + this);
        return (T) values.get(p);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p) || !p.m_6908_().contains(v)) throw new IllegalArgumentException("Bad " + p.m_61708_() + "=" + v);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        // Each change builds a new instance in this stub, unlike Minecraft, which returns one
        // shared state per set of values, so compare states with equals, not ==.
        return new BlockState(block, m);
    }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return ForgeRegistries.BLOCKS.getKey(block) + (values.isEmpty() ? "" : values.toString()); }
}
