package com.elvivan.fauna.goal;

/**
 * Marker interface for this mod's own AI goals.
 */
public interface FaunaGoal {
}
