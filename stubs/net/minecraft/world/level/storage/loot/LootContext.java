// Stand-in for Minecraft 1.20.1 (host stub): what a loot roll knows (the level and its parameters).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(ServerLevel level) { this.level = level; }
    /**
     * Parameters are added to the context itself in this stub, unlike Minecraft, which fixes them
     * in the LootParams the context is built from.
     */
    public <T> LootContext with(LootContextParam<T> p, T value) { params.put(p, value); return this; }
    public ServerLevel m_78952_() { return level; }
    @SuppressWarnings("unchecked") @Nullable public <T> T m_78953_(LootContextParam<T> p) { return (T) params.get(p); }
}
