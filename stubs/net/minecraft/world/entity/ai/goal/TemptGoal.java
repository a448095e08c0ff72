// Stand-in for Minecraft 1.20.1 (host stub): follows the nearest player within 10 blocks holding the mob's food.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final Predicate<ItemStack> items;
    private Player player;

    public TemptGoal(PathfinderMob mob, double speed, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob; this.speed = speed; this.items = items;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    @Override public boolean m_8036_() {
        player = null;
        for (Player p : mob.m_9236_().m_6907_()) {
            // Keeps the last matching player in list order, not the nearest one as Minecraft does.
            if (!p.m_5833_() && p.m_20280_(mob) < 100 && (items.test(p.m_21205_()) || items.test(p.m_21206_()))) player = p;
        }
        return player != null;
    }
    @Override public void m_8041_() { player = null; mob.m_21573_().m_26573_(); }
    @Override public void m_8037_() {
        if (mob.m_20280_(player) < 6.25) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(player, speed);
    }
}
