/*
 * Declares the mod's blocks and items as deferred registry entries, each built lazily by its
 * supplier once SrmFauna attaches the registers to the mod event bus. Block items call get() on
 * their block entry inside the supplier, so they depend on blocks resolving before items. Other
 * code reaches the registered instances through these RegistryObject fields.
 */
package com.elvivan.fauna;

import com.elvivan.fauna.farm.DeadCropBlock;
import com.elvivan.fauna.farm.HorsetailBlock;
import com.elvivan.fauna.farm.ManureBlock;
import com.elvivan.fauna.item.HerdingCaneItem;
import com.elvivan.fauna.item.ManureItem;
import com.elvivan.fauna.item.PoulticeItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FaunaItems {
    private FaunaItems() {}

    /**
     * Both registers use SrmFauna.MODID as namespace, so each name below becomes srmfauna:<name>;
     * nothing is registered until register(bus) runs in the SrmFauna constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, SrmFauna.MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, SrmFauna.MODID);

    public static final RegistryObject<Item> HERDING_CANE = ITEMS.register("herding_cane",
            () -> new HerdingCaneItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SINEW = ITEMS.register("sinew",
            () -> new Item(new Item.Properties()));

    /**
     * Horsetail and manure each reuse one name in both registers, which does not clash because
     * blocks and items live in separate registries.
     */
    public static final RegistryObject<Block> HORSETAIL = BLOCKS.register("horsetail",
            () -> new HorsetailBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56740_)
                    .m_222979_(BlockBehaviour.OffsetType.XZ)
                    .m_278166_(PushReaction.DESTROY)));
    /**
     * HORSETAIL.get() is evaluated only when this supplier runs during item registration; calling
     * it at class load would fail because the block entry is not yet filled.
     */
    public static final RegistryObject<Item> HORSETAIL_ITEM = ITEMS.register("horsetail",
            () -> new BlockItem(HORSETAIL.get(), new Item.Properties()));

    public static final RegistryObject<Block> MANURE = BLOCKS.register("manure",
            () -> new ManureBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283762_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_222469_)
                    .m_60977_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<Item> MANURE_ITEM = ITEMS.register("manure",
            () -> new ManureItem(MANURE.get(), new Item.Properties()));

    /**
     * Dead crop is a block only, with no item registered for it, so no creative tab lists it.
     */
    public static final RegistryObject<Block> DEAD_CROP = BLOCKS.register("dead_crop",
            () -> new DeadCropBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283774_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56758_)
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<Item> HORSETAIL_POULTICE = ITEMS.register("horsetail_poultice",
            () -> new PoulticeItem(new Item.Properties().m_41487_(16)));
}
