// Stand-in for Minecraft 1.20.1 (host stub): block settings and the random-tick hooks.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public boolean m_6724_(BlockState state) { return properties.randomTicks; }
    public boolean hasCollision() { return properties.hasCollision; }

    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        boolean hasCollision = true, randomTicks;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * These setters ignore their argument in this stub, unlike Minecraft, whose properties
         * store it; only collision and random ticking are kept.
         */
        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_60966_() { return this; }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_222979_(OffsetType t) { return this; }
        public Properties m_278166_(PushReaction r) { return this; }
        public Properties m_60977_() { randomTicks = true; return this; }
    }
}
