// Stand-in for Minecraft 1.20.1 (host stub): a count of one item, with a potion for potion items.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    @Nullable private final Item item;
    private int count;
    /**
     * The potion is a plain field here; Minecraft keeps a stack's potion in its NBT tag.
     */
    @Nullable public Potion potion;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(@Nullable Item item, int count) { this.item = item; this.count = count; }
    public Item m_41720_() { return item == null ? Items.AIR : item; }
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean m_204117_(TagKey<Item> tag) { return tag.contains(ForgeRegistries.ITEMS.getKey(m_41720_())); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int c) { if (this != f_41583_) count = c; }
    public void m_41774_(int n) { m_41764_(count - n); }
    public int m_41741_() { return m_41720_().getMaxStackSize(); }
    public ItemStack m_255036_(int c) {
        ItemStack s = new ItemStack(item, m_41619_() ? 0 : c);
        s.potion = potion;
        return s;
    }
    @Override public String toString() { return count + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
