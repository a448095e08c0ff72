// Stand-in for Minecraft 1.20.1 (host stub): the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry only a string id here, not a registered damage type as in Minecraft.
 */
public class DamageSources {
    public DamageSource m_269064_() { return new DamageSource("starve", null, null); }
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }
    public DamageSource m_269075_(Player p) { return new DamageSource("player", p, p); }
    public DamageSource m_269333_(LivingEntity e) { return new DamageSource("mob", e, e); }
}
