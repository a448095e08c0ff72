// Stand-in for Minecraft 1.20.1 (host stub): block sound sets.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56740_ = new SoundType("grass"), f_222469_ = new SoundType("mud"),
        f_56758_ = new SoundType("crop");
}
