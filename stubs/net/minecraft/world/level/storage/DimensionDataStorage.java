// Stand-in for Minecraft 1.20.1 (host stub): a level's saved data, kept in data/<name>.dat files.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".dat");
            try {
                return Files.exists(file) ? load.apply(NbtIo.readCompressed(file).m_128469_("data")) : create.get();
            } catch (IOException e) {
                // A read error fails the call in this stub, unlike Minecraft, which logs it and
                // falls back to fresh data from create.
                throw new UncheckedIOException(e);
            }
        });
    }
    public void save() throws IOException {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            NbtIo.writeCompressed(root, dir.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
