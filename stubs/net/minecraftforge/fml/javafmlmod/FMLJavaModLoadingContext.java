// Stand-in for Forge 47 (host stub): the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }
    public static FMLJavaModLoadingContext get() { return current; }
    public static void set(FMLJavaModLoadingContext c) { current = c; }
    public IEventBus getModEventBus() { return modBus; }
}
