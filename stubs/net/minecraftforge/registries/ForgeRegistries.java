// Stand-in for Forge 47 (host stub): the registries, found by their keys.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    private ForgeRegistries() {}
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> ALL = new ConcurrentHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = get(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = get(Registries.f_256913_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = get(Registries.f_256939_);

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new IForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public static final class Keys {
        private Keys() {}
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
