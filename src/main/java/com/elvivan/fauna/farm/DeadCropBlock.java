package com.elvivan.fauna.farm;

import net.minecraft.world.level.block.BushBlock;

/** What a crop raider leaves of a crop: a dead plant. */
public class DeadCropBlock extends BushBlock {
    public DeadCropBlock(Properties props) {
        super(props);
    }
}
