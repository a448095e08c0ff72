// Stand-in for Forge 47 (host stub): bone meal used on a block; ALLOW uses it up without vanilla growth.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BonemealEvent extends Event {
    @Nullable private final Player player;
    private final Level level;
    private final BlockPos pos;
    private final BlockState block;
    private final ItemStack stack;

    public BonemealEvent(@Nullable Player player, Level level, BlockPos pos, BlockState block, ItemStack stack) {
        this.player = player; this.level = level; this.pos = pos; this.block = block; this.stack = stack;
    }
    @Nullable public Player getEntity() { return player; }
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getBlock() { return block; }
    public ItemStack getStack() { return stack; }
}
