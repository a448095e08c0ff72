// Stand-in for Minecraft 1.20.1 (host stub): the vanilla blocks the mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    private Blocks() {}
    public static final Block AIR = reg("air", new Block(Properties.m_284310_().m_60910_()));
    public static final Block STONE = reg("stone", new Block(Properties.m_284310_()));
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_()));
    /**
     * grass_block is a plain Block in this stub, so it never random-ticks or spreads, unlike
     * Minecraft's grass block.
     */
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.m_284310_()));
    public static final Block f_50034_ = reg("grass", new BushBlock(plant()));
    public static final Block f_50035_ = reg("fern", new BushBlock(plant()));
    public static final Block f_50359_ = reg("tall_grass", new DoublePlantBlock(plant()));
    public static final Block f_50360_ = reg("large_fern", new DoublePlantBlock(plant()));
    public static final Block ROSE_BUSH = reg("rose_bush", new DoublePlantBlock(plant()), BlockTags.f_13040_);
    public static final Block f_50111_ = reg("dandelion", new BushBlock(plant()), BlockTags.f_13037_);
    public static final Block f_50112_ = reg("poppy", new BushBlock(plant()), BlockTags.f_13037_);
    public static final Block f_50115_ = reg("azure_bluet", new BushBlock(plant()), BlockTags.f_13037_);
    public static final Block f_50120_ = reg("oxeye_daisy", new BushBlock(plant()), BlockTags.f_13037_);
    public static final Block f_50121_ = reg("cornflower", new BushBlock(plant()), BlockTags.f_13037_);
    public static final Block f_50330_ = reg("redstone_block", new Block(Properties.m_284310_()));
    public static final Block f_50335_ = reg("hay_block", new Block(Properties.m_284310_()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(Properties.m_284310_().m_60910_()));
    public static final Block f_152476_ = reg("water_cauldron", new Block(Properties.m_284310_()));
    public static final Block f_50093_ = reg("farmland", new FarmBlock(Properties.m_284310_().m_60977_()));
    public static final Block f_50092_ = reg("wheat", new CropBlock(plant(), () -> Items.f_42405_, () -> Items.f_42404_, 1, 1));
    public static final Block f_50249_ = reg("carrots", new CropBlock(plant(), () -> Items.CARROT, () -> Items.CARROT, 2, 5));
    public static final Block f_50250_ = reg("potatoes", new CropBlock(plant(), () -> Items.POTATO, () -> Items.POTATO, 2, 5));

    private static Properties plant() { return Properties.m_284310_().m_60910_(); }
    @SafeVarargs
    private static Block reg(String id, Block b, TagKey<Block>... tags) {
        ResourceLocation key = new ResourceLocation(id);
        ForgeRegistries.BLOCKS.register(key, b);
        // Tags are filled here at registration, unlike Minecraft, which loads block tags from data
        // packs.
        for (TagKey<Block> t : tags) t.add(key);
        return b;
    }
}
