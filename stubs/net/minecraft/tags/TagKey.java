// Stand-in for Minecraft 1.20.1 (host stub): a tag of one registry; the host binds its entries from data.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Contents sit in one static map shared by every key; the game keeps tag contents in its
     * registries.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> ENTRIES = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new TagKey<>(registry, id);
    }
    public boolean contains(ResourceLocation id) { return id != null && ENTRIES.getOrDefault(this, Set.of()).contains(id); }
    public void bind(Set<ResourceLocation> ids) { ENTRIES.put(this, Set.copyOf(ids)); }
    public void add(ResourceLocation id) { ENTRIES.merge(this, Set.of(id), (a, b) -> { var s = new java.util.HashSet<>(a); s.addAll(b); return Set.copyOf(s); }); }
}
