// Stand-in for Minecraft 1.20.1 (host stub): vanilla block tags; Blocks fills them.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}
    public static final TagKey<Block> f_13037_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("small_flowers"));
    public static final TagKey<Block> f_13040_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("tall_flowers"));
}
