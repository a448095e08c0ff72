// Stand-in for Minecraft 1.20.1 (host stub): an item that places its block against the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) {
        super(p);
        this.block = block;
        Block.ITEMS.put(block, this);
    }
    public Block getBlock() { return block; }
    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // Always places beside the clicked face; Minecraft places into the clicked block itself
        // when that block is replaceable.
        BlockPos pos = ctx.m_8083_().m_121945_(ctx.getClickedFace());
        if (!level.m_8055_(pos).m_60795_()) return InteractionResult.FAIL;
        level.m_7731_(pos, block.m_49966_(), 11);
        if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
