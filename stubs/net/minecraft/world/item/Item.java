// Stand-in for Minecraft 1.20.1 (host stub): an item kind and its use hooks.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;
    private final float attackDamage;

    public Item(Properties p) { maxStackSize = p.maxStackSize; attackDamage = p.attackDamage; }
    public int getMaxStackSize() { return maxStackSize; }
    public float attackDamage() { return attackDamage; }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }
    /**
     * Always passes here; Minecraft's Item starts eating when the item is edible, which this stub
     * has no notion of.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; }
    public int m_8105_(ItemStack stack) { return 0; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public static class Properties {
        int maxStackSize = 64;
        float attackDamage;

        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties attackDamage(float d) { attackDamage = d; return this; }
    }
}
