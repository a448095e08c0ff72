// Stand-in for Minecraft 1.20.1 (host stub): a player with a game mode, abilities, inventory and messages.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private GameType gameType = GameType.SURVIVAL;
    @Nullable public Component lastActionBar, lastChat;

    protected Player(Level level) { super(EntityType.PLAYER, level); }
    @Override public float eyeHeight() { return 1.62f; }
    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }
    /**
     * Only instabuild follows the game mode here; Minecraft also sets flying and invulnerability.
     */
    public void setGameMode(GameType t) { gameType = t; abilities.f_35937_ = t == GameType.CREATIVE; }
    public boolean m_7500_() { return gameType == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameType == GameType.SPECTATOR; }
    /**
     * The main hand is always slot 0 here; Minecraft uses the selected hotbar slot.
     */
    @Override public ItemStack m_21120_(InteractionHand h) { return h == InteractionHand.MAIN_HAND ? inventory.items.get(0) : super.m_21120_(h); }
    @Override public void setItemInHand(InteractionHand h, ItemStack s) {
        if (h == InteractionHand.MAIN_HAND) inventory.items.set(0, s); else super.setItemInHand(h, s);
    }
    public void m_5661_(Component c, boolean actionBar) { if (actionBar) lastActionBar = c; else lastChat = c; }
    /**
     * Empty stacks still spawn an item here; Minecraft returns null for them.
     */
    @Nullable public ItemEntity m_36176_(ItemStack s, boolean thrown) {
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1, m_20189_(), s);
        ((net.minecraft.server.level.ServerLevel) m_9236_()).m_7967_(e);
        return e;
    }
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
