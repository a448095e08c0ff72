// Stand-in for Forge 47 (host stub): an event about a living entity, and its per-tick event.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    public LivingEvent(LivingEntity e) { super(e); }
    @Override public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }

    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(LivingEntity e) { super(e); }
    }
}
