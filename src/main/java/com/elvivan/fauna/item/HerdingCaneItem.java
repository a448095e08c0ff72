package com.elvivan.fauna.item;

import net.minecraft.world.item.Item;

/** Held in either hand, it drives livestock away from the player (see DriveGoal). */
public class HerdingCaneItem extends Item {
    public HerdingCaneItem(Properties props) {
        super(props);
    }
}
