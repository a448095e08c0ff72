// Stand-in for Forge 47 (host stub): bone meal used on a block; ALLOW uses it up without vanilla growth.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class BonemealEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    public BonemealEvent(Level level, BlockPos pos) { this.level = level; this.pos = pos; }
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
}
