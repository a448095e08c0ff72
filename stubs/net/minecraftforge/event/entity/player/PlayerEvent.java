// Stand-in for Forge 47 (host stub): an event about a player, and a player starting to track an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player p) { super(p); }
    @Override public Player getEntity() { return (Player) super.getEntity(); }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;
        public StartTracking(Player p, Entity target) { super(p); this.target = target; }
        public Entity getTarget() { return target; }
    }
}
