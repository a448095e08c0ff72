// Stand-in for Minecraft 1.20.1 (host stub): a random number source.
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps java.util.Random; in Minecraft, RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }
    public static RandomSource create() { return new RandomSource(new Random()); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public boolean m_188499_() { return random.nextBoolean(); }
}
