// Stand-in for Forge 47 (host stub): a player's right click, here on an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lacks the getHand, getPos and getSide accessors that Forge's event provides.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player p, InteractionHand hand) { super(p); this.hand = hand; }
    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }
    public Level getLevel() { return getEntity().m_9236_(); }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult r) { cancellationResult = r; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;
        public EntityInteract(Player p, InteractionHand hand, Entity target) { super(p, hand); this.target = target; }
        public Entity getTarget() { return target; }
    }
}
