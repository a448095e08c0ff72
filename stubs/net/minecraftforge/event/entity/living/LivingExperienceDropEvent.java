// Stand-in for Forge 47 (host stub): the experience a dying entity drops for the player who killed it.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LivingExperienceDropEvent extends LivingEvent {
    @Nullable private final Player attackingPlayer;
    private int droppedExperience;

    public LivingExperienceDropEvent(LivingEntity e, @Nullable Player attackingPlayer, int xp) {
        super(e);
        this.attackingPlayer = attackingPlayer;
        droppedExperience = xp;
    }
    @Nullable public Player getAttackingPlayer() { return attackingPlayer; }
    public int getDroppedExperience() { return droppedExperience; }
    public void setDroppedExperience(int xp) { droppedExperience = xp; }
}
