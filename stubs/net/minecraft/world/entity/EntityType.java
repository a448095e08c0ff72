// Stand-in for Minecraft 1.20.1 (host stub): entity kinds with their size, stats, food and plain drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    final float width, height;
    /**
     * Stats and food live on the type here; Minecraft keeps them in attribute suppliers and in
     * each animal's own food check.
     */
    public final double health, speed, attack;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private Predicate<ItemStack> food = s -> false;
    private final List<Object[]> drops = new ArrayList<>();

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float w, float h, double health, double speed, double attack) {
        this.factory = factory; width = w; height = h; this.health = health; this.speed = speed; this.attack = attack;
    }

    public static final EntityType<Animal> COW = reg("cow", new EntityType<Animal>(Animal::new, 0.9f, 1.4f, 10, 0.2, 0)
        .food(Items.f_42405_).drop(Items.LEATHER, 0, 2).drop(Items.BEEF, 1, 3));
    public static final EntityType<Animal> SHEEP = reg("sheep", new EntityType<Animal>(Animal::new, 0.9f, 1.3f, 8, 0.23, 0)
        .food(Items.f_42405_).drop(Items.MUTTON, 1, 2));
    public static final EntityType<Animal> PIG = reg("pig", new EntityType<Animal>(Animal::new, 0.9f, 0.9f, 10, 0.25, 0)
        .food(Items.CARROT, Items.POTATO, Items.BEETROOT).drop(Items.PORKCHOP, 1, 3));
    public static final EntityType<Animal> CHICKEN = reg("chicken", new EntityType<Animal>(Animal::new, 0.4f, 0.7f, 4, 0.25, 0)
        .food(Items.f_42404_, Items.BEETROOT_SEEDS).drop(Items.FEATHER, 0, 2).drop(Items.CHICKEN, 1, 1));
    public static final EntityType<Animal> GOAT = reg("goat", new EntityType<Animal>(Animal::new, 0.9f, 1.3f, 10, 0.2, 2)
        .food(Items.f_42405_));
    public static final EntityType<Rabbit> RABBIT = reg("rabbit", new EntityType<Rabbit>(Rabbit::new, 0.4f, 0.5f, 3, 0.3, 0)
        .food(Items.CARROT).drop(Items.RABBIT_HIDE, 0, 1));
    public static final EntityType<TamableAnimal> WOLF = reg("wolf", new EntityType<TamableAnimal>(TamableAnimal::new, 0.6f, 0.85f, 8, 0.3, 4)
        .food(Items.BEEF));
    public static final EntityType<Animal> PARROT = reg("parrot", new EntityType<Animal>(Animal::new, 0.5f, 0.9f, 6, 0.2, 0));
    public static final EntityType<Animal> FOX = reg("fox", new EntityType<Animal>(Animal::new, 0.6f, 0.7f, 10, 0.3, 2));
    public static final EntityType<Animal> POLAR_BEAR = reg("polar_bear", new EntityType<Animal>(Animal::new, 1.4f, 1.4f, 30, 0.25, 6));
    public static final EntityType<AbstractHorse> HORSE = reg("horse",
        new EntityType<AbstractHorse>(AbstractHorse::new, 1.4f, 1.6f, 20, 0.225, 0).food(Items.f_42405_, Items.APPLE));
    public static final EntityType<Player> PLAYER = reg("player", new EntityType<Player>((t, l) -> null, 0.6f, 1.8f, 20, 0.1, 1));
    /**
     * Creating an item entity gives null here, whereas Minecraft's item type constructs an
     * ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = reg("item", new EntityType<ItemEntity>((t, l) -> null, 0.25f, 0.25f, 0, 0, 0));
    public static final EntityType<Projectile> ARROW = reg("arrow", new EntityType<Projectile>(Projectile::new, 0.5f, 0.5f, 0, 0, 0));
    /** A gun mod's bullet, as the gunshot rule looks for. */
    public static final EntityType<Projectile> BULLET = reg("standin:bullet", new EntityType<Projectile>(Projectile::new, 0.1f, 0.1f, 0, 0, 0));

    /**
     * Registration also writes a capitalized English name into Language, which Minecraft reads
     * from language files instead.
     */
    private static <T extends Entity> EntityType<T> reg(String id, EntityType<T> type) {
        ResourceLocation key = new ResourceLocation(id);
        ForgeRegistries.ENTITY_TYPES.register(key, type);
        String path = key.m_135815_().replace('_', ' ');
        Language.put("entity." + key.getNamespace() + "." + key.m_135815_(), Character.toUpperCase(path.charAt(0)) + path.substring(1));
        return type;
    }
    private EntityType<T> food(Item... items) { food = s -> List.of(items).stream().anyMatch(s::m_150930_); return this; }
    private EntityType<T> drop(Item item, int min, int max) { drops.add(new Object[] {item, min, max}); return this; }

    public boolean isFood(ItemStack s) { return food.test(s); }
    /**
     * Rolls each entry uniformly from min to max, so min 0 and max 2 draws nextInt(3) and a zero
     * adds no stack; Minecraft takes drops from loot tables instead.
     */
    public List<ItemStack> drops(RandomSource r) {
        List<ItemStack> out = new ArrayList<>();
        for (Object[] d : drops) {
            int n = (int) d[1] + r.m_188503_((int) d[2] - (int) d[1] + 1);
            if (n > 0) out.add(new ItemStack((Item) d[0], n));
        }
        return out;
    }
    /** Creates a new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) { return factory.apply(this, level); }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tag.contains(ForgeRegistries.ENTITY_TYPES.getKey(this)); }
    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_("entity." + id.getNamespace() + "." + id.m_135815_());
    }
    @Override public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }
}
