// Stand-in for Minecraft 1.20.1 (host stub): the vanilla items the mod, the data and the host use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item f_42405_ = reg("wheat", new Item(new Item.Properties()));
    /**
     * A plain item here; in Minecraft, wheat seeds plant the wheat crop.
     */
    public static final Item f_42404_ = reg("wheat_seeds", new Item(new Item.Properties()));
    /**
     * Carrot and potato here neither plant crops nor can be eaten, unlike Minecraft.
     */
    public static final Item CARROT = reg("carrot", new Item(new Item.Properties()));
    public static final Item POTATO = reg("potato", new Item(new Item.Properties()));
    public static final Item BEETROOT = reg("beetroot", new Item(new Item.Properties()));
    public static final Item BEETROOT_SEEDS = reg("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item APPLE = reg("apple", new Item(new Item.Properties()));
    public static final Item f_42500_ = reg("bone", new Item(new Item.Properties()));
    public static final Item f_42499_ = reg("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = reg("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = reg("water_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item LEATHER = reg("leather", new Item(new Item.Properties()));
    public static final Item BEEF = reg("beef", new Item(new Item.Properties()));
    public static final Item PORKCHOP = reg("porkchop", new Item(new Item.Properties()));
    public static final Item CHICKEN = reg("chicken", new Item(new Item.Properties()));
    public static final Item MUTTON = reg("mutton", new Item(new Item.Properties()));
    public static final Item FEATHER = reg("feather", new Item(new Item.Properties()));
    public static final Item RABBIT_HIDE = reg("rabbit_hide", new Item(new Item.Properties()));
    /**
     * A plain Item with damage set directly; Minecraft's iron sword is a SwordItem with
     * durability.
     */
    public static final Item IRON_SWORD = reg("iron_sword", new Item(new Item.Properties().m_41487_(1).attackDamage(5)));
    public static final Item DIRT = reg("dirt", new BlockItem(Blocks.f_50493_, new Item.Properties()));
    public static final Item HAY_BLOCK = reg("hay_block", new BlockItem(Blocks.f_50335_, new Item.Properties()));

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
