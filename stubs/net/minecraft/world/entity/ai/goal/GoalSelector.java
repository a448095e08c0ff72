// Stand-in for Minecraft 1.20.1 (host stub): runs goals by priority; a goal starts when its flags are free
// or held by a lower-priority interruptable goal, and stops when it can't continue.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public void m_25363_(Goal goal) {
        goals.removeIf(w -> { if (w.goal != goal) return false; w.stop(); return true; });
        locks.values().removeIf(w -> w.goal == goal);
    }
    public Set<WrappedGoal> m_148105_() { return goals; }

    /**
     * Re-checks and ticks goals on every call and ignores m_183429_; Minecraft re-checks starts
     * every other tick and ticks most running goals every other tick.
     */
    public void tick() {
        for (WrappedGoal w : new ArrayList<>(goals)) if (w.running && !w.goal.m_8045_()) w.stop();
        locks.values().removeIf(w -> !w.running);
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.running || !free(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                WrappedGoal old = locks.put(f, w);
                if (old != null) old.stop();
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : new ArrayList<>(goals)) if (w.running) w.goal.m_8037_();
    }
    private boolean free(WrappedGoal w) {
        for (Goal.Flag f : w.goal.getFlags()) {
            WrappedGoal held = locks.get(f);
            if (held != null && !(held.goal.isInterruptable() && w.priority < held.priority)) return false;
        }
        return true;
    }
}
