// Stand-in for Forge 47 (host stub): block events; a crop about to grow (Pre) and after growing (Post).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }
    /**
     * Returns a Level here; Forge's BlockEvent gives a LevelAccessor.
     */
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    public static class CropGrowEvent extends BlockEvent {
        public CropGrowEvent(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }

        public static class Pre extends CropGrowEvent {
            public Pre(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }
        }
        public static class Post extends CropGrowEvent {
            /**
             * Drops the original state; Forge's Post keeps it for getOriginalState.
             */
            public Post(Level level, BlockPos pos, BlockState original, BlockState state) { super(level, pos, state); }
        }
    }
}
