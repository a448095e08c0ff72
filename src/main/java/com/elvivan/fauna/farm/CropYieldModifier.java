/*
 * Adjusts loot through a global loot modifier along two paths. For a block drop, it scales the
 * drops of a fully grown crop growing on farmland by the soil's stored nutrient level. For a drop
 * with no block state, it adds a random amount of sinew when the entity is an animal of sufficient
 * size.
 */
package com.elvivan.fauna.farm;

import com.elvivan.fauna.FaunaConfig;
import com.elvivan.fauna.FaunaItems;
import com.elvivan.fauna.SrmFauna;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A ripe crop on farmland drops in proportion to its soil's nutrients; medium and large animals drop sinew.
 */
public class CropYieldModifier extends LootModifier {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, SrmFauna.MODID);
    /**
     * The unit codec reads no fields and always yields a modifier with an empty condition array.
     */
    public static final RegistryObject<Codec<CropYieldModifier>> CODEC = LOOT_MODIFIERS.register("crop_yield",
            () -> Codec.unit(() -> new CropYieldModifier(new LootItemCondition[0])));

    public CropYieldModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        BlockState state = ctx.m_78953_(LootContextParams.f_81461_);
        Vec3 origin = ctx.m_78953_(LootContextParams.f_81460_);
        if (state != null) {
            IntegerProperty age = CropGrowth.ageProperty(state);
            // Only crops at their maximum age are scaled; younger crops, or states without an age
            // property, keep their loot unchanged.
            if (age == null || origin == null || state.m_61143_(age) < CropGrowth.maxAge(age)) return loot;
            // The soil is the block directly below the origin; flooring keeps negative coordinates
            // in the right block.
            BlockPos soil = new BlockPos((int) Math.floor(origin.f_82479_), (int) Math.floor(origin.f_82480_) - 1,
                    (int) Math.floor(origin.f_82481_));
            if (!CropGrowth.isFarmland(ctx.m_78952_().m_8055_(soil))) return loot;
            double scale = SoilData.get(ctx.m_78952_()).nutrients(soil) / 100.0;
            // Each count is scaled and rounded, then capped. For example, nutrients 50 turn a
            // count of 3 into round(1.5) = 2, and nutrients 0 turn every count into 0.
            for (ItemStack stack : loot) stack.m_41764_((int) Math.min(stack.m_41741_(), Math.round(stack.m_41613_() * scale)));
            // Removes the stacks that scaling emptied, so no zero-count items are dropped.
            loot.removeIf(ItemStack::m_41619_);
        } else if (ctx.m_78953_(LootContextParams.f_81455_) instanceof Animal animal && animal.m_20205_() >= 0.9F) {
            int min = FaunaConfig.SINEW_MIN.get();
            // This adds a bound of range plus one, so minimum 1 and maximum 3 give 1 + 0..2. A
            // maximum below the minimum yields exactly the minimum.
            int count = min + ctx.m_78952_().f_46441_.m_188503_(Math.max(0, FaunaConfig.SINEW_MAX.get() - min) + 1);
            if (count > 0) loot.add(new ItemStack(FaunaItems.SINEW.get(), count));
        }
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
