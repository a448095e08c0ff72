// Stand-in for Minecraft 1.20.1 (host stub): a mob with goals, navigation, look control and a target.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    @Nullable private LivingEntity target;
    private boolean leashed;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_21204_().add(Attributes.f_22277_, 16);
        registerGoals();
    }
    protected void registerGoals() {}
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    @Nullable public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity t) { target = t; }
    public boolean m_21523_() { return leashed; }
    public void setLeashed(boolean b) { leashed = b; }
    public void m_8035_() {}
    public int m_8085_() { return 40; }
    public int m_8132_() { return 40; }
    /** A player's right click on this mob (after PlayerInteractEvent.EntityInteract). */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * Ticks only goals and navigation; Minecraft's mob also ticks target goals, sensing and its
     * move, look and jump controls.
     */
    @Override protected void aiStep() {
        f_21345_.tick();
        navigation.tick();
    }
}
