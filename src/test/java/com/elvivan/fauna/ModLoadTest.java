/*
 * Checks that the mod's content is in place after start-up and that its common config file behaves
 * as a player would edit it. The first test looks up registry ids, the crop-yield loot modifier,
 * the soil packet path and the contents of five creative tabs. The second deletes, reloads and
 * rewrites the config file, and the third places two blocks by using items. The config test
 * changes a file on disk that later loads read, so it puts the original text back in a finally
 * block.
 */
package com.elvivan.fauna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvivan.fauna.client.SoilInfo;
import com.elvivan.fauna.farm.CropYieldModifier;
import com.elvivan.fauna.network.FaunaNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModLoadTest extends HostTest {
    @Test
    void registersItemsBlocksLootModifierChannelAndTabs() {
        // Each id is passed as the assertion message, so a failure names the missing entry.
        for (String id : List.of("herding_cane", "sinew", "horsetail", "manure", "horsetail_poultice")) {
            assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation(SrmFauna.MODID, id)) != null, id);
        }
        for (String id : List.of("horsetail", "manure", "dead_crop")) {
            assertTrue(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(SrmFauna.MODID, id)) != null, id);
        }
        assertTrue(LootModifierManager.MODIFIERS.stream().anyMatch(CropYieldModifier.class::isInstance));
        // Sending to the player must deliver a value equal to this one into SoilInfo.LAST;
        // assertEquals compares it with the sent object, not by identity.
        SoilInfo info = new SoilInfo(new BlockPos(1, 2, 3), 120, 50, 80, 2f, false, 100, false, 1, 0.5f, false);
        FaunaNetwork.sendSoilTo(player, info);
        assertEquals(info, SoilInfo.LAST);
        assertEquals(List.of(FaunaItems.HERDING_CANE.get()), Host.tab(CreativeModeTabs.f_256869_));
        assertEquals(List.of(FaunaItems.SINEW.get(), FaunaItems.MANURE_ITEM.get()), Host.tab(CreativeModeTabs.f_256968_));
        assertEquals(List.of(FaunaItems.HORSETAIL_ITEM.get()), Host.tab(CreativeModeTabs.f_256776_));
        assertEquals(List.of(FaunaItems.HORSETAIL_POULTICE.get()), Host.tab(CreativeModeTabs.f_256839_));
        // The combat tab must stay empty, so an item added to every tab instead of its own fails
        // here.
        assertEquals(List.of(), Host.tab(CreativeModeTabs.COMBAT));
    }

    @Test
    void configIsWrittenWithCommentsAndEditsAndBoundsApplyOnNextLoad() throws Exception {
        Path file = Host.dir().resolve("config/srmfauna-common.toml");
        // Deleting first makes the load write a fresh file from the defaults, so the text read
        // next holds default values and their comments.
        Files.deleteIfExists(file);
        Host.loadConfigs();
        String toml = Files.readString(file);
        assertTrue(toml.contains("#In-game days for a full animal to starve to 0% if it never eats"));
        assertTrue(toml.contains("hungerDays = 4.0") && toml.contains("sneakReadout = false") && toml.contains("[farming]"));
        // 63 is the count of key-value lines; adding or removing a config entry changes it.
        assertEquals(63, toml.lines().filter(l -> l.contains(" = ")).count());
        try {
            // herdCap 1 is below the allowed range: the next load must hold 2 and also write 2
            // back into the file.
            Files.writeString(file, toml.replace("hungerDays = 4.0", "hungerDays = 6.5").replace("herdCap = 12", "herdCap = 1"));
            Host.loadConfigs();
            assertEquals(6.5, FaunaConfig.HUNGER_DAYS.get());
            assertEquals(2, FaunaConfig.HERD_CAP.get());
            assertTrue(Files.readString(file).contains("herdCap = 2"));
        } finally {
            // Restores the default text so later loads in other tests do not see 6.5 or 2.
            Files.writeString(file, toml);
        }
    }

    @Test
    void blocksPlaceAsPlantsAndAThinManureLayer() {
        BlockPos ground = new BlockPos(0, 63, 0);
        hold(FaunaItems.HORSETAIL_ITEM.get(), 2);
        // Using the item on the top face puts the plant in the block above ground, which is where
        // the next asserts look.
        player.useItemOn(ground, Direction.UP);
        assertInstanceOf(BushBlock.class, level.m_8055_(ground.m_7494_()).m_60734_());
        assertTrue(!level.m_8055_(ground.m_7494_()).blocksMotion());
        hold(FaunaItems.MANURE_ITEM.get(), 2);
        player.useItemOn(ground.m_7918_(1, 0, 0), Direction.UP);
        assertInstanceOf(CarpetBlock.class, level.m_8055_(ground.m_7918_(1, 1, 0)).m_60734_());
        // Two manure were held and one placement used one.
        assertEquals(1, player.m_21205_().m_41613_());
        assertInstanceOf(BushBlock.class, FaunaItems.DEAD_CROP.get());
    }
}
