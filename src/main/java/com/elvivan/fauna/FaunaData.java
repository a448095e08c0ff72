/*
 * Keeps per-animal survival state in a nested compound stored under KEY inside each entity's
 * persistent data, with static helpers that read and change it. init or initNewborn seeds sex,
 * birth tick, hunger, thirst and the Last tick. Later calls work out age in days and life stage
 * from the birth tick against the FaunaConfig spans, and keep hunger and thirst between 0 and 100.
 * They also track pregnancy and a partner, a capped trust list, anger, and a remembered water
 * position. Times are world ticks, converted to days through DAY.
 */
package com.elvivan.fauna;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.registries.ForgeRegistries;

public final class FaunaData {
    private FaunaData() {}

    public static final String KEY = "srmfauna";
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final long DAY = 24000L;

    public enum Stage { CHILD, TEEN, ADULT, OLD }

    public static boolean has(Entity e) { return e.getPersistentData().m_128441_(KEY); }

    /**
     * Creates the nested compound on first use and returns the stored one, so callers write
     * straight into it; once this has run, has reports true and init returns without seeding
     * anything.
     */
    public static CompoundTag tag(Entity e) {
        CompoundTag root = e.getPersistentData();
        if (!root.m_128441_(KEY)) root.m_128365_(KEY, new CompoundTag());
        return root.m_128469_(KEY);
    }

    public static boolean isDomestic(Entity e) {
        return e instanceof PathfinderMob && FaunaTags.is(e, FaunaTags.DOMESTIC);
    }

    public static void init(Animal a, long now) {
        // Returns early for animals that already have data, so repeated calls keep the first
        // rolled sex and birth tick.
        if (has(a)) return;
        CompoundTag t = tag(a);
        t.m_128344_("Sex", (byte) rollSex(a));
        double childEnd = FaunaConfig.CHILD_DAYS.get();
        double teenEnd = childEnd + FaunaConfig.TEEN_DAYS.get();
        // Children are born now and given the negated child span, for example CHILD_DAYS 2 passes
        // -48000 ticks to m_146762_.
        if (a.m_6162_()) {
            t.m_128356_("Born", now);
            a.m_146762_(-(int) (childEnd * DAY));
        } else {
            // Existing adults get a random age within the first half of their adult life
            double adultSpan = Math.max(1, FaunaConfig.OLD_AT_DAY.get() - teenEnd);
            // With CHILD_DAYS 2, TEEN_DAYS 3 and OLD_AT_DAY 20, teenEnd is 5 and adultSpan is 15,
            // so the age falls between 5 and 12.5 days and Born is moved back by that many days of
            // ticks.
            double ageDays = teenEnd + a.m_217043_().m_188500_() * adultSpan * 0.5;
            t.m_128356_("Born", now - (long) (ageDays * DAY));
        }
        t.m_128350_("Hunger", 70 + a.m_217043_().m_188503_(31));
        t.m_128350_("Thirst", 70 + a.m_217043_().m_188503_(31));
        t.m_128356_("Last", now);
    }

    /**
     * Unlike init, this overwrites any existing data and always starts the animal as a child with
     * hunger and thirst at 80.
     */
    public static void initNewborn(Animal a, long now) {
        CompoundTag t = tag(a);
        t.m_128344_("Sex", (byte) rollSex(a));
        t.m_128356_("Born", now);
        t.m_128350_("Hunger", 80);
        t.m_128350_("Thirst", 80);
        t.m_128356_("Last", now);
        a.m_146762_(-(int) (FaunaConfig.CHILD_DAYS.get() * DAY));
    }

    /**
     * Tag overrides win, checked male first, so a type carrying both tags is always male.
     */
    private static int rollSex(LivingEntity a) {
        if (FaunaTags.is(a, FaunaTags.ALWAYS_MALE)) return MALE;
        if (FaunaTags.is(a, FaunaTags.ALWAYS_FEMALE)) return FEMALE;
        return a.m_217043_().m_188499_() ? MALE : FEMALE;
    }

    /**
     * Returns 0 for entities with no data, which is distinct from MALE and FEMALE.
     */
    public static int sex(Entity e) { return has(e) ? tag(e).m_128445_("Sex") : 0; }

    public static double ageDays(Entity e, long now) {
        if (!has(e)) return 0;
        // For example, Born 12000 and now 60000 give 2.0 days; entities with no data report 0.
        return (now - tag(e).m_128454_("Born")) / (double) DAY;
    }

    /**
     * Checks run in order: m_6162_ alone decides CHILD, then any age below the child plus teen
     * span is TEEN, and OLD applies only to animals that age; with spans of 2 and 3 days, 4.5 days
     * is TEEN and 5 days is ADULT.
     */
    public static Stage stage(Mob m, long now) {
        if (m.m_6162_()) return Stage.CHILD;
        double d = ageDays(m, now);
        if (d < FaunaConfig.CHILD_DAYS.get() + FaunaConfig.TEEN_DAYS.get()) return Stage.TEEN;
        if (ages(m) && d >= FaunaConfig.OLD_AT_DAY.get()) return Stage.OLD;
        return Stage.ADULT;
    }

    public static boolean ages(Entity e) {
        return isDomestic(e) || FaunaConfig.WILD_ANIMALS_AGE.get();
    }

    public static float hunger(Entity e) { return tag(e).m_128457_("Hunger"); }
    public static float thirst(Entity e) { return tag(e).m_128457_("Thirst"); }

    public static void addHunger(Entity e, float amount) {
        CompoundTag t = tag(e);
        t.m_128350_("Hunger", clamp(t.m_128457_("Hunger") + amount));
    }

    public static void addThirst(Entity e, float amount) {
        CompoundTag t = tag(e);
        t.m_128350_("Thirst", clamp(t.m_128457_("Thirst") + amount));
    }

    /**
     * Keeps stats within 0 to 100: 95 plus 10 stores 100, and 3 minus 5 stores 0.
     */
    private static float clamp(float v) { return Math.max(0, Math.min(100, v)); }

    public static boolean isPregnant(Entity e) {
        // A Due tick above zero marks a pregnancy; endPregnancy removes it.
        return has(e) && tag(e).m_128454_("Due") > 0;
    }

    public static void makePregnant(Entity mother, @Nullable Entity father, long now) {
        CompoundTag t = tag(mother);
        // The lower bound of one tick keeps Due after now even when PREGNANCY_DAYS is 0.
        t.m_128356_("Due", now + Math.max(1, (long) (FaunaConfig.PREGNANCY_DAYS.get() * DAY)));
        // Clearing Partner when there is no father stops an earlier pregnancy's father from
        // carrying over.
        if (father != null) t.m_128362_("Partner", father.m_20148_());
        else t.m_128473_("Partner");
    }

    @Nullable
    public static UUID partner(Entity e) {
        CompoundTag t = tag(e);
        return t.m_128403_("Partner") ? t.m_128342_("Partner") : null;
    }

    public static void endPregnancy(Entity mother) {
        CompoundTag t = tag(mother);
        t.m_128473_("Due");
        t.m_128473_("Partner");
    }

    public static double daysUntilBirth(Entity e, long now) {
        // Returns -1 when the animal is not pregnant and 0 once Due has passed; for example, Due
        // 36000 at now 24000 gives 0.5 days.
        if (!isPregnant(e)) return -1;
        return Math.max(0, tag(e).m_128454_("Due") - now) / (double) DAY;
    }

    public static List<UUID> trusted(Entity e) {
        List<UUID> out = new ArrayList<>();
        // Entities with no data get an empty list, and no tag is created for them.
        if (!has(e)) return out;
        // UUIDs are stored as int array tags (type 11)
        ListTag list = tag(e).m_128437_("Trust", 11);
        for (int i = 0; i < list.size(); i++) out.add(NbtUtils.m_129233_(list.get(i)));
        return out;
    }

    public static boolean trusts(Entity animal, Entity player) {
        return trusted(animal).contains(player.m_20148_());
    }

    public static void trust(Entity animal, Entity player) {
        // Duplicates are skipped, so one player never takes up several slots.
        if (trusts(animal, player)) return;
        ListTag list = tag(animal).m_128437_("Trust", 11);
        // At 16 entries the oldest, at index 0, is dropped before the new UUID is appended, so the
        // list holds the 16 most recent players.
        if (list.size() >= 16) list.remove(0);
        list.add(NbtUtils.m_129226_(player.m_20148_()));
        tag(animal).m_128365_("Trust", list);
    }

    /**
     * Stores the player's UUID together with the until tick; a later call replaces both.
     */
    public static void makeAngry(Entity animal, Entity player, long until) {
        CompoundTag t = tag(animal);
        t.m_128362_("AngryAt", player.m_20148_());
        t.m_128356_("AngryUntil", until);
    }

    @Nullable
    public static BlockPos water(Entity animal) {
        CompoundTag t = tag(animal);
        // Returns null when no water position is stored; setWater with null removes the entry.
        return t.m_128441_("Water") ? NbtUtils.m_129239_(t.m_128469_("Water")) : null;
    }

    public static void setWater(Entity animal, @Nullable BlockPos pos) {
        if (pos == null) tag(animal).m_128473_("Water");
        else tag(animal).m_128365_("Water", NbtUtils.m_129224_(pos));
    }

    public static boolean sameSpecies(Entity a, Entity b) {
        // Identical types always match; otherwise the registry ids are compared against the PAIRS
        // entries.
        if (a.m_6095_() == b.m_6095_()) return true;
        ResourceLocation ra = ForgeRegistries.ENTITY_TYPES.getKey(a.m_6095_());
        ResourceLocation rb = ForgeRegistries.ENTITY_TYPES.getKey(b.m_6095_());
        if (ra == null || rb == null) return false;
        // Config entries have the form "male_type=female_type"
        for (String pair : FaunaConfig.PAIRS.get()) {
            String[] parts = pair.split("=");
            // Entries that do not split into exactly two parts are skipped, and a valid pair
            // matches in either order, so "ns:buck=ns:doe" accepts a buck with a doe and a doe
            // with a buck.
            if (parts.length != 2) continue;
            String male = parts[0].trim();
            String female = parts[1].trim();
            if ((male.equals(ra.toString()) && female.equals(rb.toString()))
                    || (female.equals(ra.toString()) && male.equals(rb.toString()))) return true;
        }
        return false;
    }

    public static String typeName(EntityType<?> type) {
        return type.m_20676_().getString();
    }
}
