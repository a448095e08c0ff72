package com.elvivan.fauna.item;

import com.elvivan.fauna.FaunaClock;
import com.elvivan.fauna.farm.CropGrowth;
import com.elvivan.fauna.farm.SoilData;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Farm manure - right-click farmland to spread. Each application adds {@link #NUTRIENTS} units to the
 *  farmland block and every farmland block around it (a 3x3 patch), and starts a cooldown on each of
 *  them. Used anywhere else it places like a normal block item. */
public class ManureItem extends BlockItem {
    /** Nutrient units added to each farmland block in the patch. */
    public static final int NUTRIENTS = 20;

    public ManureItem(Block block, Item.Properties props) {
        super(block, props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level lvl = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        // Clicking a crop resolves to the farmland below it.
        BlockPos soil = CropGrowth.isFarmland(lvl.m_8055_(pos)) ? pos
            : CropGrowth.isFarmland(lvl.m_8055_(pos.m_7495_())) ? pos.m_7495_() : null;
        // On non-farmland the item behaves as a normal block item.
        if (soil == null) return super.m_6225_(ctx);
        if (lvl instanceof ServerLevel level) {
            // Soil still on its fertilising cooldown can't be manured again yet.
            if (CropGrowth.cooldownDays(level, soil) > 0) {
                if (ctx.m_43723_() != null) ctx.m_43723_().m_5661_(Component.m_237113_(
                    String.format("This soil was fertilised recently - wait %.1f more days",
                        CropGrowth.cooldownDays(level, soil))).m_130940_(ChatFormatting.YELLOW), true);
                return InteractionResult.FAIL;
            }
            // Spread across the 3x3 around the soil (the centre included); only farmland blocks are
            // affected.
            SoilData data = SoilData.get(level);
            // All nine blocks get the same timestamp, so their cooldowns end together.
            long now = FaunaClock.now(level);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = soil.m_7918_(dx, 0, dz);
                    if (CropGrowth.isFarmland(level.m_8055_(p))) {
                        data.add(p, NUTRIENTS);
                        data.markFertilized(p, now);     // starts this block's cooldown
                    }
                }
            }
            level.m_8767_(ParticleTypes.f_123748_, soil.m_123341_() + 0.5D, soil.m_123342_() + 1.1D,
                soil.m_123343_() + 0.5D, 12, 1.0D, 0.2D, 1.0D, 0.0D);
            level.m_5594_(null, soil, SoundEvents.f_11764_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // No item is used up when the player's abilities flag is set. With no player, one item
            // is always used up.
            if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
            return InteractionResult.CONSUME;
        }
        // The client reports success while the server does the work.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // "+20%" mirrors NUTRIENTS, and changing the constant leaves this text as it is.
        tooltip.add(Component.m_237113_("Spread on farmland: +20% nutrients (3x3), up to 135%")
            .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Each soil block: once every 3 days").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
