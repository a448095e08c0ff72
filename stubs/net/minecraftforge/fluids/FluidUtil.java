// Stand-in for Forge 47 (host stub): a water bucket's fluid handler (1000 mB of water; drained it is a bucket).
package net.minecraftforge.fluids;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
    private FluidUtil() {}

    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        // Only these two items get a handler in this stub; Forge asks the stack for its fluid
        // capability, which other fluid containers also offer.
        if (!stack.m_150930_(Items.f_42447_) && !stack.m_150930_(Items.f_42446_)) return LazyOptional.empty();
        return LazyOptional.of(() -> new IFluidHandlerItem() {
            private ItemStack container = stack;

            @Override public ItemStack getContainer() { return container; }
            @Override public FluidStack drain(FluidStack want, FluidAction action) {
                if (!container.m_150930_(Items.f_42447_) || want.getFluid() != net.minecraft.world.level.material.Fluids.f_76193_
                        || want.getAmount() < 1000) return FluidStack.EMPTY;
                if (action == FluidAction.EXECUTE) container = new ItemStack(Items.f_42446_);
                return new FluidStack(want.getFluid(), 1000);
            }
        });
    }
}
