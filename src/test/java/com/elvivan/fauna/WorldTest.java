/*
 * Covers world-level systems: the mod's own clock, grass spread and plant growth by season, the
 * poultice item, the animal and soil readouts shown in Jade and the action bar, and the packets
 * that carry those readouts. Tests change config through set, switch the season through
 * SeasonHelper.season and advance time with tick before reading blocks, effects, text or packet
 * contents. The readout tests compare exact strings and the colours of chosen components, so any
 * change to wording or to the order of siblings breaks them.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvivan.fauna.client.AnimalInfo;
import com.elvivan.fauna.client.SoilInfo;
import com.elvivan.fauna.network.AnimalInfoPacket;
import com.elvivan.fauna.network.SoilInfoPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import sereneseasons.api.season.Season;
import sereneseasons.api.season.SeasonHelper;
import standin.Host;

class WorldTest extends HostTest {
    @Test
    void faunaClockRunsAtTickSpeedCountsForwardJumpsAndIsSavedForAllDimensions() throws Exception {
        // One tick first so the clock holds a value before the starting point is read.
        tick(1);
        long start = FaunaClock.now(level);
        level.m_46469_().set(GameRules.f_46143_, 6);
        // With the rule f_46143_ at 6, 30 ticks must advance the clock by 60, within 1.
        tick(30);
        assertEquals(start + 60, FaunaClock.now(level), 1);
        // A forward jump of 5000 in day time is recorded as skipped and added: start + 60 + 5000 +
        // 2 for the extra tick gives start + 5062.
        level.setDayTime(level.m_46468_() + 5000);
        tick(1);
        assertEquals(5000, FaunaClock.skipped(level));
        assertEquals(start + 5062, FaunaClock.now(level), 1);
        // A backward jump of 3000 is not counted: skipped stays 5000 and the clock gains only the
        // 2 from this tick, giving start + 5064.
        level.setDayTime(level.m_46468_() - 3000);
        tick(1);
        assertEquals(5000, FaunaClock.skipped(level));
        assertEquals(start + 5064, FaunaClock.now(level), 1);
        // The Nether gives back the same clock object, so every dimension shares one time.
        assertSame(FaunaClock.get(level), FaunaClock.get(server.getLevel(Level.NETHER)));
        server.save();
        // A fresh server on the same world folder must load equal now and skipped values, so both
        // are saved.
        MinecraftServer again = new MinecraftServer(server.worldDir());
        assertEquals(FaunaClock.now(level), FaunaClock.now(again.m_129783_()));
        assertEquals(5000, FaunaClock.skipped(again.m_129783_()));
    }

    /**
     * Counts blocks equal to b in the 21 by 21 square from -10 to 10 on x and z at height y.
     */
    int count(net.minecraft.world.level.block.Block b, int y) {
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, y, -10), new BlockPos(10, y, 10))) if (level.m_8055_(p).m_60713_(b)) n++;
        return n;
    }

    @Test
    void grassSpreadsAndGrowsPlantsNearPlayersButNotInWinter() {
        set(FaunaConfig.REGROWTH_RADIUS, 8);
        set(FaunaConfig.REGROWTH_ATTEMPTS, 400);
        set(FaunaConfig.REGROWTH_INTERVAL, 1);
        // The player stands in the middle, so the regrowth radius of 8 covers the whole 5 by 5
        // patch.
        player.setPos(0.5, 64, 0.5);
        Host.fill(level, new BlockPos(-2, 63, -2), new BlockPos(2, 63, 2), Blocks.f_50493_.m_49966_());
        SeasonHelper.season = Season.WINTER;
        // In winter, 20 ticks at 400 attempts per tick must leave all 25 blocks of f_50493_ and
        // place no f_50034_ above them.
        tick(20);
        assertEquals(25, count(Blocks.f_50493_, 63));
        assertEquals(0, count(Blocks.f_50034_, 64));
        SeasonHelper.season = Season.SPRING;
        // In spring the patch must shrink, and f_50034_, f_50359_ one block higher and at least
        // one of the five other kinds must appear.
        tick(20);
        assertTrue(count(Blocks.f_50493_, 63) < 25);
        assertTrue(count(Blocks.f_50034_, 64) > 0 && count(Blocks.f_50359_, 65) > 0 && count(Blocks.f_50111_, 64) + count(Blocks.f_50112_, 64)
            + count(Blocks.f_50115_, 64) + count(Blocks.f_50120_, 64) + count(Blocks.f_50121_, 64) > 0);
        // Some air must remain at y 64, so growth leaves crowded spots open.
        assertTrue(count(Blocks.AIR, 64) > 0, "crowded spots stay open");
    }

    @Test
    void poulticeRegeneratesAfterUseAndIsUsedUpOutsideCreative() {
        hold(FaunaItems.HORSETAIL_POULTICE.get(), 2);
        player.useItem();
        // Use takes 20 ticks: no f_19605_ after 19, the effect after the 20th.
        tick(19);
        assertNull(player.getEffect(MobEffects.f_19605_));
        tick(1);
        MobEffectInstance regen = player.getEffect(MobEffects.f_19605_);
        assertEquals(0, regen.getAmplifier());
        // Amplifier 0 and a duration in 51 to 60 ticks match the 3 s named in the tooltip.
        assertTrue(regen.getDuration() > 50 && regen.getDuration() <= 60);
        // One of the two held is used up, since the player is not in creative.
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(level.sounds.contains(SoundEvents.f_12392_));
        List<Component> tip = new ArrayList<>();
        FaunaItems.HORSETAIL_POULTICE.get().m_7373_(player.m_21205_(), level, tip, TooltipFlag.NORMAL);
        assertEquals(List.of("Apply to heal: Regeneration I for 3 s"), text(tip));
    }

    @Test
    void animalInfoReachesTheClientAndShowsInJade() {
        Animal cow = spawn(EntityType.COW, 0.5, 0.5);
        // Sex byte 2 gives the ♀ Female prefix checked below.
        FaunaData.tag(cow).m_128344_("Sex", (byte) 2);
        // Each need gets -100 and then a positive amount; the tooltip must show those amounts, 80
        // and 40, as percentages.
        FaunaData.addHunger(cow, -100);
        FaunaData.addHunger(cow, 80);
        FaunaData.addThirst(cow, -100);
        FaunaData.addThirst(cow, 40);
        // A pregnancy started at the current clock time must show birth in 3.0 days after 40
        // ticks.
        FaunaData.makePregnant(cow, null, FaunaClock.now(level));
        tick(40);
        player.setPos(cow.m_20185_(), 64, cow.m_20189_() - 3);
        // The player looks at the cow from 3 blocks off so the tooltip is about it.
        player.lookAt(cow.m_146892_());
        List<Component> lines = Host.JADE.tooltip(player);
        List<String> text = text(lines);
        // The age in days depends on the clock, so only its digits are matched.
        assertTrue(text.get(0).matches("♀ Female · Adult \\(\\d+d\\)"), text.get(0));
        assertEquals(List.of("Food 80%  Water 40%", "Thirsty", "Doesn't trust you", "Pregnant: birth in 3.0 days"), text.subList(1, 5));
        List<Component> food = ((MutableComponent) lines.get(1)).getSiblings();
        // In the food-and-water line sibling 1 must be green and sibling 3 yellow, matching 80%
        // and 40%; the Thirsty line is yellow too.
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) food.get(1)).color());
        assertEquals(ChatFormatting.YELLOW, ((MutableComponent) food.get(3)).color());
        assertEquals(ChatFormatting.YELLOW, ((MutableComponent) lines.get(2)).color());
    }

    @Test
    void sneakingAtAnAnimalShowsItsInfoInTheActionBarWhenEnabled() {
        Animal cow = spawn(EntityType.COW, 0.5, 0.5);
        player.setShiftKeyDown(true);
        for (boolean on : new boolean[] {false, true}) {
            set(FaunaConfig.SNEAK_READOUT, on);
            while (player.f_19797_ % 10 != 9) tick(1);
            player.setPos(cow.m_20185_(), 64, cow.m_20189_() - 3);
            player.lookAt(cow.m_146892_());
            tick(1);
            // With the readout off no action bar text appears; with it on, one does.
            assertEquals(on, player.lastActionBar != null);
        }
        // The action bar packs the name, two spaces, the food figures and the trust line into one
        // string.
        assertTrue(actionBar().startsWith("Cow  ") && actionBar().contains("Food ") && actionBar().endsWith("Doesn't trust you"), actionBar());
    }

    @Test
    void infoLinesPickStateAndColourByTheLowestNeed() {
        UUID me = UUID.randomUUID();
        // 35.9 days shows as 35d, so the day count is cut, not rounded; age byte 3 reads Old and
        // food 0 gives Starving even though water is 90.
        List<String> starving = text(new AnimalInfo(true, (byte) 1, (byte) 3, 0, 90, -1f, 35.9f, List.of(me)).lines(me));
        assertEquals(List.of("♂ Male · Old (35d)", "Food 0%  Water 90%", "Starving", "Trusts you"), starving);
        // Sex byte 0 gives an empty first line; with food 40 as the lowest need the state is
        // Hungry in yellow.
        List<Component> hungry = new AnimalInfo(true, (byte) 0, (byte) 9, 40, 70, -1f, 1f, List.of()).lines(null);
        assertEquals(List.of("", "Food 40%  Water 70%", "Hungry", "Doesn't trust you"), text(hungry));
        assertEquals(ChatFormatting.YELLOW, ((MutableComponent) hungry.get(2)).color());
        // A false first argument gives only the name line, and age byte 1 reads Teen.
        assertEquals(List.of("♀ Female · Teen"), text(new AnimalInfo(false, (byte) 2, (byte) 1, -1, -1, -1f, 2f, List.of()).lines(me)));
        // Food 24 makes sibling 1 red, below the yellow seen at 40.
        assertEquals(ChatFormatting.RED, ((MutableComponent) new AnimalInfo(true, (byte) 1, (byte) 2, 24, 80, -1f, 9f, List.of())
            .lines(me).get(1)).getSiblings().stream().map(c -> ((MutableComponent) c).color()).toList().get(1));
        // The last true argument adds the Dead crop line, and the fifth line here reads
        // Fertiliser: ready.
        SoilInfo dead = new SoilInfo(BlockPos.containing(0, 0, 0), 30, 0, 0, 0f, false, 0, true, 0, 0f, true);
        assertEquals(List.of("Nutrients: 30%", "Water: 0%", "Growth speed: 0%", "Winter: growth 0%", "Fertiliser: ready", "Dead crop"),
            text(dead.lines()));
        // With the seventh argument at 100 and the eighth and eleventh false, the fifth line
        // becomes Will never ripen here.
        assertEquals("Will never ripen here", new SoilInfo(BlockPos.containing(0, 0, 0), 30, 0, 0, 0f, false, 100, false, 0, 0f, false)
            .lines().get(4).getString());
    }

    @Test
    void packetsRoundTripAndCapTrustedPlayers() {
        // 70 copies of one UUID go past the cap; only the first 64 survive encoding and decoding.
        List<UUID> many = new ArrayList<>(Collections.nCopies(70, UUID.randomUUID()));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        AnimalInfo info = new AnimalInfo(true, (byte) 2, (byte) 2, 100, 7, 1.5f, 12.25f, many);
        AnimalInfoPacket.encode(new AnimalInfoPacket(42, info), buf);
        AnimalInfoPacket back = AnimalInfoPacket.decode(buf);
        assertEquals(42, back.entityId());
        assertEquals(new AnimalInfo(true, (byte) 2, (byte) 2, 100, 7, 1.5f, 12.25f, many.subList(0, 64)), back.info());
        // A negative x and a large z must both survive the round trip.
        SoilInfo soil = new SoilInfo(new BlockPos(-5, 70, 123456), 135, 75, 121, 3.5f, true, 100, true, 2, 1.25f, true);
        SoilInfoPacket.encode(new SoilInfoPacket(soil), buf = new FriendlyByteBuf());
        assertEquals(soil, SoilInfoPacket.decode(buf).info());
        // No bytes may remain, so decode reads exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
