/*
 * Keeps soil state for one level in three maps keyed by block position, all saved under one name.
 * The getters fill in defaults for positions with no entry: 100 nutrients, 0 bites, and null for
 * the fertilised time. add, setEaten and markFertilized each call m_77762_ after changing a map.
 * m_7176_ writes one list entry per position found in any map, and load restores only the keys
 * each entry carries.
 */
package com.elvivan.fauna.farm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Soil state of one level, kept in its saved data: nutrients per soil block in % (100 where nothing is stored),
 * the bites eaten off the crop standing at a position, and when a soil block was last fertilised (fauna clock).
 */
public final class SoilData extends SavedData {
    /**
     * The level stores and finds this data under this key, so changing it would leave soil already
     * saved under the old key unread.
     */
    private static final String NAME = "srmfauna_soil";
    /** Manure and bone meal can boost soil past 100%, up to this. */
    public static final int MAX_NUTRIENTS = 135;

    private final Map<BlockPos, Integer> nutrients = new HashMap<>();
    private final Map<BlockPos, Integer> eaten = new HashMap<>();
    private final Map<BlockPos, Long> fertilized = new HashMap<>();

    public static SoilData get(ServerLevel level) {
        return level.m_8895_().m_164861_(SoilData::load, SoilData::new, NAME);
    }

    public int nutrients(BlockPos pos) { return nutrients.getOrDefault(pos, 100); }

    public void add(BlockPos pos, int amount) {
        // A missing position counts as 100, so add(pos, -20) stores 80. A stored 120 plus 30 is
        // capped at 135, and 10 minus 40 is raised to 0.
        nutrients.put(pos.m_7949_(), Math.max(0, Math.min(MAX_NUTRIENTS, nutrients(pos) + amount)));
        m_77762_();
    }

    public int eaten(BlockPos pos) { return eaten.getOrDefault(pos, 0); }

    public void setEaten(BlockPos pos, int bites) {
        // Zero or fewer bites removes the entry, so eaten() falls back to 0.
        if (bites <= 0) eaten.remove(pos);
        else eaten.put(pos.m_7949_(), bites);
        m_77762_();
    }

    @Nullable
    public Long fertilized(BlockPos pos) { return fertilized.get(pos); }

    public void markFertilized(BlockPos pos, long now) {
        fertilized.put(pos.m_7949_(), now);
        m_77762_();
    }

    private static SoilData load(CompoundTag tag) {
        SoilData data = new SoilData();
        ListTag list = tag.m_128437_("Soil", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = (CompoundTag) list.get(i);
            BlockPos pos = NbtUtils.m_129239_(e.m_128469_("Pos"));
            // Values are read back as long; nutrients and bites were written from ints, so the
            // cast keeps them whole.
            if (e.m_128441_("Nutrients")) data.nutrients.put(pos, (int) e.m_128454_("Nutrients"));
            if (e.m_128441_("Eaten")) data.eaten.put(pos, (int) e.m_128454_("Eaten"));
            if (e.m_128441_("Fertilized")) data.fertilized.put(pos, e.m_128454_("Fertilized"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Takes the union of all three key sets so a position held in only one map is still saved.
        Set<BlockPos> all = new HashSet<>(nutrients.keySet());
        all.addAll(eaten.keySet());
        all.addAll(fertilized.keySet());
        ListTag list = new ListTag();
        for (BlockPos pos : all) {
            CompoundTag e = new CompoundTag();
            e.m_128365_("Pos", NbtUtils.m_129224_(pos));
            if (nutrients.containsKey(pos)) e.m_128356_("Nutrients", nutrients.get(pos));
            if (eaten.containsKey(pos)) e.m_128356_("Eaten", eaten.get(pos));
            if (fertilized.containsKey(pos)) e.m_128356_("Fertilized", fertilized.get(pos));
            list.add(e);
        }
        tag.m_128365_("Soil", list);
        return tag;
    }
}
