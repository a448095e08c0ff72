// Stand-in for Forge 47 (host stub): two animals are about to make a baby.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA, parentB;
    @Nullable private final Player causedByPlayer;
    /**
     * Fixed once built here; Forge's event lets listeners replace the child through a setter.
     */
    @Nullable private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        Player p = parentA instanceof Animal a ? a.getLoveCause() : null;
        causedByPlayer = p == null && parentB instanceof Animal b ? b.getLoveCause() : p;
    }
    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    @Nullable public Player getCausedByPlayer() { return causedByPlayer; }
    @Nullable public AgeableMob getChild() { return child; }
}
