/*
 * Provides an item that m_7203_ starts using in the given hand. Then m_5922_, only when
 * level.f_46443_ is false, gives the user a 60-tick, amplifier-0 effect and plays a sound at
 * user.m_20183_(). The stack shrinks by one whatever f_46443_ holds, unless the user is a Player
 * with p.m_150110_().f_35937_ set.
 */
package com.elvivan.fauna.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class PoulticeItem extends Item {

    public PoulticeItem(Properties props) { super(props); }

    @Override
    public int m_8105_(ItemStack stack) { return 20; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (!level.f_46443_) {
            user.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0));
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12392_,
                    user.m_5720_(), 0.6F, 1.3F);
        }
        // A user that is not a Player always spends one item, and a Player spends one only when
        // f_35937_ is false. The same stack object is returned either way, so callers see the
        // shrunken count in place.
        if (!(user instanceof Player p) || !p.m_150110_().f_35937_) stack.m_41774_(1);
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The line is added on every call, whether or not level is null, and whatever the flag
        // holds.
        tooltip.add(Component.m_237115_("tooltip.srmfauna.horsetail_poultice").m_130940_(ChatFormatting.GRAY));
    }
}
