// Stand-in for Minecraft 1.20.1 (host stub): health, attributes, hands, effects, damage and death with drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useRemaining;
    private float lastHurt;
    @Nullable private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    /** Experience dropped on death, after LivingExperienceDropEvent. */
    public int droppedExperience;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.add(Attributes.f_22276_, type.health);
        attributes.add(Attributes.f_22279_, type.speed);
        attributes.add(Attributes.f_22278_, 0);
        attributes.add(Attributes.f_22284_, 0);
        if (type.attack > 0) attributes.add(Attributes.f_22281_, type.attack);
        health = (float) type.health;
    }

    public AttributeMap m_21204_() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); }
    public double m_21133_(Attribute a) { return attributes.getInstance(a).getValue(); }
    public double m_21172_(Attribute a) { return attributes.getInstance(a).m_22115_(); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    /**
     * Posts no LivingHealEvent, unlike Forge, which lets handlers change or cancel the amount
     * first.
     */
    public void m_5634_(float h) { if (health > 0) m_21153_(health + h); }
    public boolean m_6162_() { return false; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public ItemStack m_21120_(InteractionHand h) { return h == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public void setItemInHand(InteractionHand h, ItemStack s) { if (h == InteractionHand.MAIN_HAND) mainHand = s; else offHand = s; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void m_6672_(InteractionHand h) {
        usedHand = h;
        useRemaining = m_21120_(h).m_41720_().m_8105_(m_21120_(h));
    }
    public InteractionHand m_7655_() { return usedHand; }
    public void m_6674_(InteractionHand h) {}

    /**
     * Always replaces the stored instance and returns true; Minecraft checks whether the effect
     * can apply, merges with a running one and posts Forge effect events.
     */
    public boolean m_7292_(MobEffectInstance e) { effects.put(e.getEffect(), e); return true; }
    @Nullable public MobEffectInstance getEffect(MobEffect e) { return effects.get(e); }

    /**
     * Moves the position directly; Minecraft changes velocity and posts LivingKnockBackEvent.
     */
    public void m_147240_(double strength, double x, double z) {
        Vec3 v = new Vec3(x, 0, z).m_82541_().m_82490_(strength * (1 - m_21133_(Attributes.f_22278_)));
        setPos(m_20185_() - v.f_82479_, m_20186_(), m_20189_() - v.f_82481_);
    }
    public boolean m_142582_(Entity e) {
        Vec3 from = m_146892_(), to = e.m_146892_(), d = to.m_82546_(from);
        int steps = (int) (Math.sqrt(d.m_82556_()) * 4) + 1;
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_(i / (double) steps));
            if (m_9236_().m_8055_(BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_)).blocksMotion()) return false;
        }
        return true;
    }
    public void m_6598_(@Nullable Player p) { lastHurtByPlayer = p; lastHurtByPlayerTime = 100; }

    /** Fires LivingHurtEvent, lowers health, and dies at zero. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Posts no LivingAttackEvent and skips armor and absorption; within the invulnerability
        // window a larger hit lands in full here, whereas Minecraft deals only the excess over
        // lastHurt.
        if (m_9236_().f_46443_ || health <= 0) return false;
        if (f_19802_ > 10 && amount <= lastHurt) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        amount = event.getAmount();
        if (source.m_7639_() instanceof Player p) m_6598_(p);
        f_19802_ = 20;
        lastHurt = amount;
        if (amount <= 0) return true;
        health = Math.max(0, health - amount);
        if (health <= 0) die(source);
        return true;
    }
    @Override public void m_6074_() { f_19802_ = 0; m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    protected void die(DamageSource source) {
        // Posts no LivingDeathEvent, unlike Forge; experience goes into droppedExperience rather
        // than spawning orbs.
        if (m_9236_() instanceof ServerLevel level) {
            LootContext ctx = new LootContext(level).with(LootContextParams.f_81455_, this).with(LootContextParams.f_81460_, m_20182_());
            List<ItemEntity> drops = new ArrayList<>();
            for (ItemStack s : LootModifierManager.apply(m_6095_().drops(random), ctx)) {
                drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), s));
            }
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(level::m_7967_);
            Player killer = lastHurtByPlayerTime > 0 ? lastHurtByPlayer : null;
            if (killer != null) {
                LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, killer, 1 + random.m_188503_(3));
                if (!MinecraftForge.EVENT_BUS.post(xp)) droppedExperience = xp.getDroppedExperience();
            }
        }
        m_146870_();
    }

    @Override public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)) || !m_6084_()) return;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        effects.values().removeIf(e -> {
            if (e.getEffect() == MobEffects.f_19605_ && e.getDuration() % (50 >> e.getAmplifier()) == 0) m_5634_(1);
            return !e.tick();
        });
        if (useRemaining > 0 && --useRemaining == 0) {
            ItemStack s = m_21120_(usedHand);
            setItemInHand(usedHand, s.m_41720_().m_5922_(s, m_9236_(), this));
        }
        aiStep();
    }
    protected void aiStep() {}
}
