// Stand-in for Minecraft 1.20.1 (host stub): an animal with its food, a TemptGoal, love mode and breeding.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class Animal extends AgeableMob {
    private int inLove;
    @Nullable private UUID loveCause;

    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    @Override protected void registerGoals() { f_21345_.m_25352_(3, new TemptGoal(this, 1.25, this::m_6898_, false)); }
    public boolean m_6898_(ItemStack s) { return m_6095_().isFood(s); }
    public boolean isInLove() { return inLove > 0; }
    @Nullable public Player getLoveCause() { return loveCause == null ? null : m_9236_().m_46003_(loveCause); }

    @Override public AgeableMob m_142606_(ServerLevel level, AgeableMob other) { return (AgeableMob) m_6095_().m_20615_(level); }

    /** Feeding an adult its food puts it in love mode. */
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack s = player.m_21120_(hand);
        // A fed baby gets PASS here; Minecraft uses up the food and speeds the baby's growth.
        if (!m_6898_(s) || getAge() != 0 || inLove > 0) return InteractionResult.PASS;
        if (!player.m_150110_().f_35937_) s.m_41774_(1);
        inLove = 600;
        loveCause = player.m_20148_();
        return InteractionResult.CONSUME;
    }

    @Override protected void aiStep() {
        super.aiStep();
        if (inLove <= 0 || !(m_9236_() instanceof ServerLevel level)) return;
        inLove--;
        // Breeds at once with any animal of its type in love within 8 blocks; Minecraft's breed
        // goal first walks the pair together.
        for (Animal mate : level.m_6443_(Animal.class, m_20191_().m_82400_(8), a -> a != this && a.isInLove() && a.m_6095_() == m_6095_())) {
            breed(level, mate);
            return;
        }
    }
    private void breed(ServerLevel level, Animal mate) {
        AgeableMob baby = m_142606_(level, mate);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, mate, baby);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        baby = event.getChild();
        m_146762_(6000);
        mate.m_146762_(6000);
        inLove = mate.inLove = 0;
        if (cancelled || baby == null) return;
        baby.m_146762_(-24000);
        baby.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0, 0);
        level.m_47205_(baby);
    }
}
