// Stand-in for Minecraft 1.20.1 (host stub): the plain potions.
package net.minecraft.world.item.alchemy;

public final class Potions {
    private Potions() {}
    public static final Potion EMPTY = new Potion("empty");
    public static final Potion f_43599_ = new Potion("water");
}
