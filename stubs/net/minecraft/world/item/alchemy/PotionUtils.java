// Stand-in for Minecraft 1.20.1 (host stub): reads and sets a stack's potion.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {}
    public static Potion m_43579_(ItemStack s) { return s.potion == null ? Potions.EMPTY : s.potion; }
    public static ItemStack setPotion(ItemStack s, Potion p) { s.potion = p; return s; }
}
