// Stand-in for Minecraft 1.20.1 (host stub): the client's own player; shares the server player's UUID.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID id) { super(level); setUUID(id); }
}
