// Stand-in for Minecraft 1.20.1 (host stub): bone meal; asks Forge's BonemealEvent, else grows a crop 2-5 stages.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.BonemealEvent;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties p) { super(p); }
    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        BlockState state = level.m_8055_(pos);
        ItemStack stack = ctx.m_43722_();
        BonemealEvent event = new BonemealEvent(level, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.PASS;
        if (event.getResult() == Event.Result.ALLOW) { stack.m_41774_(1); return InteractionResult.CONSUME; }
        // Only crops respond here; Minecraft also grows other bonemealable blocks and can grow
        // plants in water.
        if (!(state.m_60734_() instanceof CropBlock crop) || crop.m_52307_(state)) return InteractionResult.PASS;
        int age = Math.min(crop.m_7419_(), crop.m_52305_(state) + 2 + level.f_46441_.m_188503_(4));
        level.m_7731_(pos, crop.m_52289_(age), 2);
        stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
