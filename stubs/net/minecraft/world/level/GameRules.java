// Stand-in for Minecraft 1.20.1 (host stub): the game rules the mod reads.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<IntegerValue> f_46143_ = new Key<>("randomTickSpeed", 3);
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle", true);
    private final Map<Key<?>, Object> values = new HashMap<>();

    public int m_46215_(Key<IntegerValue> k) { return (Integer) values.getOrDefault(k, k.def); }
    public boolean m_46207_(Key<BooleanValue> k) { return (Boolean) values.getOrDefault(k, k.def); }
    /**
     * Minecraft has no such setter; there, rules change through their value objects.
     */
    public void set(Key<?> k, Object v) { values.put(k, v); }

    public record Key<T>(String id, Object def) {}
    public static final class IntegerValue {}
    public static final class BooleanValue {}
}
