package com.elvivan.fauna.goal;

import com.elvivan.fauna.FaunaConfig;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

/**
 * Standard water-avoiding random stroll with the interval taken from
 * ROAM_INTERVAL; skipped while the mob carries a passenger.
 */
public class RoamGoal extends WaterAvoidingRandomStrollGoal implements FaunaGoal {

    public RoamGoal(PathfinderMob mob) {
        super(mob, 1.0D);
        // Interval is config-driven.
        m_25746_(FaunaConfig.ROAM_INTERVAL.get());
    }

    @Override
    public boolean m_8036_() {
        // The passenger check comes first, so the parent's random roll is skipped while a
        // passenger rides.
        return !this.f_25725_.m_20160_() && super.m_8036_();
    }
}
