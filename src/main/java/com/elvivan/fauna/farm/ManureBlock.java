package com.elvivan.fauna.farm;

import net.minecraft.world.level.block.CarpetBlock;

/** A thin layer of manure on the ground; rabbits raiding crops eat it. */
public class ManureBlock extends CarpetBlock {
    public ManureBlock(Properties props) {
        super(props);
    }
}
