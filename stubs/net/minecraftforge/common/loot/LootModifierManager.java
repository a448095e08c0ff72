// Stand-in for Forge 47 (host stub): the loaded global loot modifiers, applied in order to every drop list.
package net.minecraftforge.common.loot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public final class LootModifierManager {
    private LootModifierManager() {}
    public static final List<IGlobalLootModifier> MODIFIERS = new CopyOnWriteArrayList<>();

    public static List<ItemStack> apply(List<ItemStack> loot, LootContext ctx) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>(loot);
        for (IGlobalLootModifier m : MODIFIERS) out = m.apply(out, ctx);
        return out;
    }
}
