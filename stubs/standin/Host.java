// Stand-in host (FML and the game's server start): loads the mods on the classpath as FML and Forge would, and
// gives tests and the example a server, players and world-building helpers.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

public final class Host {
    private Host() {}
    private static boolean loaded;
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    public static final Jade JADE = new Jade();

    /** The folder runs write to: config/ and the worlds. */
    public static Path dir() { return Path.of(System.getProperty("standin.dir", "run")); }

    /** Loads every mod on the classpath once: construct, registries, config, common setup, tabs, data, Jade. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // The vanilla registries fill as their classes load.
        List.of(Blocks.AIR, Items.AIR, EntityType.COW).forEach(Object::hashCode);
        try {
            List<Path> roots = new ArrayList<>();
            Set<String> modIds = new LinkedHashSet<>();
            for (URL url : java.util.Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = Path.of(url.toURI());
                roots.add(toml.getParent().getParent());
                try (Reader r = Files.newBufferedReader(toml)) {
                    for (Config m : new TomlParser().parse(r).<List<Config>>get("mods")) modIds.add(m.get("modId"));
                }
            }
            List<Class<?>> classes = new ArrayList<>();
            for (Path root : roots) classes.addAll(scan(root));
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                if (!modIds.contains(mod.value())) throw new IllegalStateException("@Mod " + mod.value() + " is not in any mods.toml");
                c.getConstructor().newInstance();
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // FML also filters subscribers by side, which is not done here.
                if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            // Forge fires RegisterEvent for every registry; only these three are fired here, so
            // entries deferred to any other registry are never filled.
            modBus.post(new RegisterEvent(Registries.BLOCK));
            modBus.post(new RegisterEvent(Registries.f_256913_));
            modBus.post(new RegisterEvent(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
            loadConfigs();
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            // Common setup is posted on this thread and its enqueued work runs right after; FML
            // dispatches mod events to the mods in parallel.
            modBus.post(setup);
            setup.runWork();
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
                BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(e);
                TABS.put(tab, e.entries());
            }
            for (Path root : roots) loadData(root);
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(WailaPlugin.class)) ((IWailaPlugin) c.getConstructor().newInstance()).registerClient(JADE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Reads every registered config file again, as the next game start would. */
    public static void loadConfigs() { ModLoadingContext.get().configs.forEach(c -> c.load(dir().resolve("config"))); }

    public static List<Item> tab(ResourceKey<CreativeModeTab> tab) { return TABS.getOrDefault(tab, List.of()); }

    /** The classes of a mod root that carry a loader annotation, found by their bytes as FML's scanner does. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        List<String> marks = List.of("Lnet/minecraftforge/fml/common/Mod;", "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;",
            "Lsnownee/jade/api/WailaPlugin;");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String bytes = new String(Files.readAllBytes(f), java.nio.charset.StandardCharsets.ISO_8859_1);
                // The bytes are only searched for the annotation descriptors, so a class that
                // merely names one is loaded too; unlike FML's scanner, Class.forName here also
                // runs the static initializers of each matching class.
                if (marks.stream().noneMatch(bytes::contains)) continue;
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                out.add(Class.forName(name, true, Host.class.getClassLoader()));
            }
        }
        return out;
    }

    private static JsonObject json(Path p) throws IOException {
        try (Reader r = Files.newBufferedReader(p)) { return JsonParser.parseReader(r).getAsJsonObject(); }
    }

    /** Tags, global loot modifiers and the en_us language of one mod root. */
    private static void loadData(Path root) throws IOException {
        // Only these three tag folders are read; the game loads every registry's tags from the
        // data packs at server start.
        Map<String, IForgeRegistry<?>> kinds = Map.of("entity_types", ForgeRegistries.ENTITY_TYPES, "items", ForgeRegistries.ITEMS,
            "blocks", ForgeRegistries.BLOCKS);
        for (Path ns : list(root.resolve("data"))) {
            for (Map.Entry<String, IForgeRegistry<?>> kind : kinds.entrySet()) {
                Path dir = ns.resolve("tags").resolve(kind.getKey());
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String path = dir.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "/").replaceAll("\\.json$", "");
                        loadTag(kind.getValue(), new ResourceLocation(ns.getFileName().toString().replace("/", ""), path), json(f));
                    }
                }
            }
        }
        // Only this root's global_loot_modifiers.json is read, and its replace flag is ignored;
        // Forge merges that file across all data packs.
        Path glm = root.resolve("data/forge/loot_modifiers/global_loot_modifiers.json");
        if (Files.exists(glm)) {
            IForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistries.get(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
            for (JsonElement e : json(glm).getAsJsonArray("entries")) {
                ResourceLocation id = new ResourceLocation(e.getAsString());
                JsonObject def = json(root.resolve("data/" + id.getNamespace() + "/loot_modifiers/" + id.m_135815_() + ".json"));
                Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(def.get("type").getAsString()));
                if (codec == null) throw new IllegalStateException("No loot modifier serializer " + def.get("type"));
                LootModifierManager.MODIFIERS.add(codec.parse(JsonOps.INSTANCE, def).result().orElseThrow());
            }
        }
        for (Path ns : list(root.resolve("assets"))) {
            Path lang = ns.resolve("lang/en_us.json");
            // Only en_us is loaded; the game loads the selected language over it.
            if (Files.exists(lang)) json(lang).entrySet().forEach(e -> Language.put(e.getKey(), e.getValue().getAsString()));
        }
    }
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.toList(); }
    }
    /** A tag with a missing required entry is not loaded, as in the game; missing optional entries are skipped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTag(IForgeRegistry<?> reg, ResourceLocation id, JsonObject json) {
        TagKey<?> tag = TagKey.m_203882_((ResourceKey) reg.getRegistryKey(), id);
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        // A # reference to another tag is not expanded here, unlike in the game.
        for (JsonElement v : json.getAsJsonArray("values")) {
            boolean required = !v.isJsonObject() || !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean();
            ResourceLocation e = new ResourceLocation(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            if (reg.getValue(e) != null) entries.add(e);
            else if (required) {
                System.err.println("Couldn't load tag " + id + " as it is missing following references: " + e);
                return;
            }
        }
        if (json.has("replace") && json.get("replace").getAsBoolean()) tag.bind(entries); else entries.forEach(tag::add);
    }

    // ---- the world ----

    /** A new server on a fresh world folder under dir(). */
    public static MinecraftServer newServer(String name) {
        Path world = dir().resolve("worlds").resolve(name);
        try {
            // An existing world of this name is deleted first, unlike in the game, which reopens
            // it; the reverse sort deletes files before their folders, so every server starts
            // fresh.
            if (Files.exists(world)) try (Stream<Path> s = Files.walk(world)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MinecraftServer(world);
    }
    /** Adds a player; the client's player follows the newest server's first player. */
    public static ServerPlayer addPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level);
        p.setPos(x, y, z);
        level.m_7967_(p);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client == null || client.m_9236_().m_7654_() != level.m_7654_()) Minecraft.m_91087_().f_91074_ = new LocalPlayer(level, p.m_20148_());
        return p;
    }
    public static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.setPos(x, y, z);
        level.m_7967_(e);
        return e;
    }
    public static void fill(Level level, BlockPos a, BlockPos b, BlockState s) {
        for (BlockPos p : BlockPos.m_121940_(a, b)) level.m_46597_(p, s);
    }
}
