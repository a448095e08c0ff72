// Stand-in for Minecraft 1.20.1 (host stub): the creative tab keys.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> f_256839_ = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
    /**
     * Holds only six tabs; Minecraft has more, such as colored, functional and redstone blocks and
     * spawn eggs.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, f_256776_, f_256869_, COMBAT, f_256839_, f_256968_);

    private static ResourceKey<CreativeModeTab> key(String id) { return ResourceKey.create(REGISTRY, new ResourceLocation(id)); }
}
