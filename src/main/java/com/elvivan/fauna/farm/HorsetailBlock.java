package com.elvivan.fauna.farm;

import net.minecraft.world.level.block.BushBlock;

/** Horsetail, a small plant; its item makes the poultice. */
public class HorsetailBlock extends BushBlock {
    public HorsetailBlock(Properties props) {
        super(props);
    }
}
