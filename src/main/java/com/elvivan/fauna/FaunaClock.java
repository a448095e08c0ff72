package com.elvivan.fauna;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The fauna clock - a world counter kept in the overworld's saved data. Each tick it advances
 * by a rate taken from the random tick speed, and a forward day-time skip adds its extra ticks to it.
 */
@Mod.EventBusSubscriber(modid = SrmFauna.MODID)
public final class FaunaClock extends SavedData {
    /**
     * Saved-data key. Renaming it makes existing worlds start a fresh clock.
     */
    private static final String NAME = "srmfauna_clock";

    private double clock;
    private long skipped;
    private long lastDayTime;
    private double lastStep;

    public static FaunaClock get(Level level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        // Every level reads and writes the overworld's copy, so all dimensions share one counter.
        return overworld.m_8895_().m_164861_(FaunaClock::load, () -> create(overworld), NAME);
    }

    public static long now(Level level) {
        // Truncates the fraction. At rate 1/3 (game rule 1) this value grows by 1 every third
        // tick.
        return (long) get(level).clock;
    }

    /** Total fauna ticks added by day-time skips. */
    public static long skipped(Level level) {
        return get(level).skipped;
    }

    /** Fauna ticks per game tick: the random tick speed game rule divided by 3. */
    public static double rate(Level level) {
        // Example: a game rule value of 3 gives 1.0 fauna tick per game tick; 0 stops the clock
        // except for skips.
        return level.m_46469_().m_46215_(GameRules.f_46143_) / 3.0;
    }

    public double lastStep() {
        return lastStep;
    }

    private static FaunaClock create(ServerLevel overworld) {
        FaunaClock data = new FaunaClock();
        data.clock = overworld.m_46467_();
        // Without this baseline the first tick would count the whole current day time as a skip.
        data.lastDayTime = overworld.m_46468_();
        return data;
    }

    /**
     * lastStep is not saved and reads 0 until the first tick after load.
     */
    private static FaunaClock load(CompoundTag tag) {
        FaunaClock data = new FaunaClock();
        data.clock = tag.m_128459_("Clock");
        data.skipped = tag.m_128454_("Skipped");
        data.lastDayTime = tag.m_128454_("LastDayTime");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("Clock", clock);
        tag.m_128356_("Skipped", skipped);
        tag.m_128356_("LastDayTime", lastDayTime);
        return tag;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.LevelTickEvent event) {
        // Runs only in the START phase on the server overworld, so the clock advances once per
        // game tick.
        if (event.phase != TickEvent.Phase.START || !(event.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) {
            return;
        }
        FaunaClock data = get(level);
        double step = rate(level);
        // Detect /time set (or jumps) via the day-time delta: real passage adds 1 per tick
        // while the daylight cycle runs, so any extra change is a skip
        long day = level.m_46468_();
        // Example: a daylight jump from 1000 to 13000 with the cycle on gives 11999 extra ticks.
        // Backward jumps come out negative and are ignored.
        long jump = day - data.lastDayTime - (level.m_46469_().m_46207_(GameRules.f_46140_) ? 1 : 0);
        // Re-baselined before the check, so a backward jump is not counted again next tick.
        data.lastDayTime = day;
        if (jump > 0) {
            step += jump;
            data.skipped += jump;
        }
        data.clock += step;
        // Includes this tick's skip, so readers see the whole jump in one step.
        data.lastStep = step;
        // Marked dirty every tick so the clock is written with the world.
        data.m_77762_();
    }
}
