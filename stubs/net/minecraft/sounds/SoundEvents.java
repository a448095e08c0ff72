// Stand-in for Minecraft 1.20.1 (host stub): the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Holds only six sounds, unlike Minecraft's class, which defines every vanilla sound.
 */
public final class SoundEvents {
    private SoundEvents() {}
    public static final SoundEvent f_11752_ = new SoundEvent("entity.chicken.egg");
    public static final SoundEvent f_11764_ = new SoundEvent("block.composter.fill");
    public static final SoundEvent f_11911_ = new SoundEvent("entity.generic.drink");
    public static final SoundEvent f_11912_ = new SoundEvent("entity.generic.eat");
    public static final SoundEvent f_11968_ = new SoundEvent("block.honey_block.slide");
    public static final SoundEvent f_12392_ = new SoundEvent("block.slime_block.place");
}
