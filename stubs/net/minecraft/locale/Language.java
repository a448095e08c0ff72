// Stand-in for Minecraft 1.20.1 (host stub): the loaded en_us translations.
package net.minecraft.locale;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Language {
    private static final Map<String, String> STRINGS = new ConcurrentHashMap<>();

    private Language() {}
    public static void put(String key, String value) { STRINGS.put(key, value); }
    public static String getOrDefault(String key) { return STRINGS.getOrDefault(key, key); }
}
