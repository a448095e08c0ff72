// Stand-in for Minecraft 1.20.1 (host stub): 36 slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(java.util.Collections.nCopies(36, ItemStack.f_41583_));

    /** Merges into matching stacks, then empty slots; false if some is left over. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_()) { items.set(i, stack.m_255036_(stack.m_41613_())); stack.m_41764_(0); }
            else if (s.m_41720_() == stack.m_41720_() && s.m_41613_() < s.m_41741_()) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41764_(s.m_41613_() + n);
                stack.m_41774_(n);
            }
        }
        return stack.m_41619_();
    }
    public int count(Item item) { return items.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum(); }
}
