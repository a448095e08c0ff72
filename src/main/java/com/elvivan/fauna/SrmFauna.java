/*
 * Mod entry point: the constructor wires the item, block and loot modifier registers and the
 * common config to the mod event bus, then adds listeners for common setup and for filling
 * creative tabs.
 */
package com.elvivan.fauna;

import com.elvivan.fauna.farm.CropYieldModifier;
import com.elvivan.fauna.network.FaunaNetwork;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SrmFauna.MODID)
public class SrmFauna {
    public static final String MODID = "srmfauna";

    public SrmFauna() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        FaunaItems.ITEMS.register(bus);
        FaunaItems.BLOCKS.register(bus);
        CropYieldModifier.LOOT_MODIFIERS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FaunaConfig.SPEC, "srmfauna-common.toml");
        bus.addListener(this::setup);
        bus.addListener(this::creativeTabs);
    }

    private void setup(FMLCommonSetupEvent event) {
        // enqueueWork defers network registration so it runs on the main thread after the parallel
        // setup phase rather than on a worker thread.
        event.enqueueWork(FaunaNetwork::register);
    }

    /**
     * Called once per tab being built; each check adds its item only when the key matches, and two
     * checks share f_256968_, so sinew comes before manure in that tab.
     */
    private void creativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(FaunaItems.HERDING_CANE);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(FaunaItems.SINEW);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256776_) {
            event.accept(FaunaItems.HORSETAIL_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(FaunaItems.MANURE_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(FaunaItems.HORSETAIL_POULTICE);
        }
    }
}
