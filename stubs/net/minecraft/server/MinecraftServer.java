// Stand-in for Minecraft 1.20.1 (host stub): the server holding the overworld and the nether.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Path worldDir;
    private final GameRules rules = new GameRules();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /** A server on the world folder; saved data found there is loaded when first asked for. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }
    public Path worldDir() { return worldDir; }
    public GameRules rules() { return rules; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public void tick() { for (ServerLevel l : levels.values()) l.tick(); }
    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }
    public void save() throws IOException { for (ServerLevel l : levels.values()) l.m_8895_().save(); }
}
