// Stand-in for Forge 47 (host stub): a config spec; loading fills a night-config TOML file with every value and
// comment, and corrects missing, mistyped or out-of-range values.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads every value, writing defaults and comments where needed; true if the file must be saved. */
    public boolean load(CommentedConfig config) {
        boolean changed = false;
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) {
            if (!e.getValue().equals(config.getComment(e.getKey()))) { config.setComment(e.getKey(), e.getValue()); changed = true; }
        }
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            Object fixed = v.correct.apply(raw);
            if (fixed != raw) { config.set(v.path, fixed); changed = true; }
            if (v.comment != null && !v.comment.equals(config.getComment(v.path))) { config.setComment(v.path, v.comment); changed = true; }
            v.cache(fixed);
        }
        loaded = true;
        return changed;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <T, V extends ConfigValue<T>> V add(V v, String key, T def, String range, Function<Object, Object> correct) {
            v.path = new ArrayList<>(path);
            v.path.add(key);
            v.def = def;
            v.comment = comment == null ? range : range == null ? comment : comment + "\n" + range;
            v.correct = correct;
            comment = null;
            values.add(v);
            return v;
        }
        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(), key, def, null, o -> o instanceof Boolean ? o : def);
        }
        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(), key, def, "Range: " + min + " ~ " + max,
                o -> o instanceof Number n ? (n instanceof Integer && n.intValue() >= min && n.intValue() <= max ? o
                    : Integer.valueOf((int) Math.max(min, Math.min(max, n.longValue())))) : def);
        }
        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(), key, def, "Range: " + min + " ~ " + max,
                o -> o instanceof Number n ? (n instanceof Double && n.doubleValue() >= min && n.doubleValue() <= max ? o
                    : Double.valueOf(Math.max(min, Math.min(max, n.doubleValue())))) : def);
        }
        /**
         * When every entry fails the check, this keeps an empty list; Forge falls back to the
         * default instead.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> def, Predicate<Object> valid) {
            return add(new ConfigValue<List<? extends T>>(), key, def, null, o -> {
                if (!(o instanceof List<?> l)) return new ArrayList<>(def);
                return l.stream().allMatch(valid) ? o : new ArrayList<>(l.stream().filter(valid).toList());
            });
        }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), sectionComments);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    /**
     * Here set changes only the cached value; Forge's set also writes it into the loaded config,
     * so a later save keeps it.
     */
    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T def;
        String comment;
        Function<Object, Object> correct;
        ForgeConfigSpec spec;
        private T value;

        @SuppressWarnings("unchecked") void cache(Object o) { value = (T) o; }
        public List<String> getPath() { return path; }
        @Override public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
        /** Sets the value in memory until the next load. */
        public void set(T v) { value = v; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class IntValue extends ConfigValue<Integer> {}
    public static class DoubleValue extends ConfigValue<Double> {}
}
