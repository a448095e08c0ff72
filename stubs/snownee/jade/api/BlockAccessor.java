// Stand-in for Jade 11 (host stub): a looked-at block.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockAccessor extends Accessor<BlockHitResult> {
    BlockPos getPosition();
    BlockState getBlockState();
}
