// Stand-in for Minecraft 1.20.1 (host stub): a goal with its priority and running state.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    final int priority;
    final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal m_26015_() { return goal; }
    public boolean isRunning() { return running; }
    void stop() { if (running) { running = false; goal.m_8041_(); } }
}
