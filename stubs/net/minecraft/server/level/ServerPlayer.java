// Stand-in for Minecraft 1.20.1 (host stub): a server player with the host's actions (right-click, use, attack,
// break) and the entities it tracks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public static final double TRACKING_RANGE = 80;
    private final Set<Entity> tracked = new HashSet<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
        m_21204_().add(Attributes.f_22281_, 1);
    }
    public boolean tracks(Entity e) { return tracked.contains(e); }

    void updateTracking() {
        tracked.removeIf(e -> e.isRemoved() || e.m_20280_(this) > TRACKING_RANGE * TRACKING_RANGE);
        for (Entity e : m_9236_().entities()) {
            if (e != this && !e.isRemoved() && e.m_20280_(this) <= TRACKING_RANGE * TRACKING_RANGE && tracked.add(e)) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(this, e));
            }
        }
    }

    /** Right-click on an entity with the main hand. */
    public InteractionResult interact(Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, InteractionHand.MAIN_HAND, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack held = m_21205_();
        int count = held.m_41613_();
        InteractionResult r = target instanceof Mob m ? m.interact(this, InteractionHand.MAIN_HAND) : InteractionResult.PASS;
        if (m_7500_()) held.m_41764_(count);
        return r;
    }
    /** Right-click on a block face with the main hand item. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        ItemStack held = m_21205_();
        int count = held.m_41613_();
        InteractionResult r = held.m_41720_().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.m_82539_(pos), face, pos, false)));
        if (m_7500_()) held.m_41764_(count);
        return r;
    }
    /** Starts using the main hand item; a timed use finishes in a later tick. */
    public InteractionResult useItem() {
        InteractionResultHolder<ItemStack> r = m_21205_().m_41720_().m_7203_(m_9236_(), this, InteractionHand.MAIN_HAND);
        setItemInHand(InteractionHand.MAIN_HAND, r.getObject());
        return r.getResult();
    }
    /** A melee hit with the main hand item. */
    public boolean attack(Entity target) {
        float dmg = (float) m_21133_(Attributes.f_22281_) + m_21205_().m_41720_().attackDamage();
        return target.m_6469_(m_269291_().m_269075_(this), dmg);
    }
    /** Breaks a block, dropping its loot. */
    public void breakBlock(BlockPos pos) {
        ((ServerLevel) m_9236_()).dropLoot(m_9236_().m_8055_(pos), pos, this);
        m_9236_().m_7471_(pos, false);
    }
}
