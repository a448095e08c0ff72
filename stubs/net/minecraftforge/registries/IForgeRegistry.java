// Stand-in for Forge 47 (host stub): a registry mapping ids to objects and back.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * In Forge this is an interface; here it is a class backed by two maps.
 */
public class IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    IForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Nullable public ResourceLocation getKey(V v) { return byValue.get(v); }
    @Nullable public V getValue(ResourceLocation id) { return byId.get(id); }
    public void register(ResourceLocation id, V v) {
        if (byId.putIfAbsent(id, v) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byValue.put(v, id);
    }
}
