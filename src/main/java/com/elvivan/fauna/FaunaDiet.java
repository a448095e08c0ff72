/*
 * Decides whether an animal will eat an item by combining the animal's own m_6898_ check with
 * three named diets. Each diet pairs an entity-type tag diet/<name> with an item tag feed/<name>
 * in the mod namespace.
 */
package com.elvivan.fauna;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FaunaDiet {
    private FaunaDiet() {}

    private static final String[] DIETS = { "grazer", "rooter", "poultry" };
    private static final TagKey<EntityType<?>>[] WHO = new TagKey[DIETS.length];
    private static final TagKey<Item>[] WHAT = new TagKey[DIETS.length];

    static {
        // WHO and WHAT share indices, so entry i of each array belongs to the same diet.
        for (int i = 0; i < DIETS.length; i++) {
            WHO[i] = TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation(SrmFauna.MODID, "diet/" + DIETS[i]));
            WHAT[i] = TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation(SrmFauna.MODID, "feed/" + DIETS[i]));
        }
    }

    public static boolean canEat(Animal animal, ItemStack stack) {
        // Empty stacks are refused before any other check.
        if (stack.m_41619_()) return false;
        if (animal.m_6898_(stack)) return true;
        for (int i = 0; i < DIETS.length; i++) {
            // An item counts only when the animal's type is in a diet's tag and the item is in
            // that same diet's feed tag.
            if (animal.m_6095_().m_204039_(WHO[i]) && stack.m_204117_(WHAT[i])) return true;
        }
        return false;
    }
}
