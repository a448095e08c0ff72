// Stand-in for Minecraft 1.20.1 (host stub): the effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
}
