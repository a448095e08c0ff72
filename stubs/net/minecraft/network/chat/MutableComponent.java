// Stand-in for Minecraft 1.20.1 (host stub): literal or translated text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    /**
     * Any formatting replaces the one stored colour; the game merges it into the style, so bold
     * keeps a colour.
     */
    public MutableComponent m_130940_(ChatFormatting f) { color = f; return this; }
    public ChatFormatting color() { return color; }
    public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        c.color = color;
        return c;
    }
    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }
    @Override public String toString() { return getString(); }

    /** Fills %s, %n$s and %% as the game's translated text does. */
    private String translate() {
        String f = Language.getOrDefault(key);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            if (c != '%' || i + 1 == f.length()) { sb.append(c); continue; }
            int j = i + 1;
            while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
            if (f.charAt(i + 1) == '%') { sb.append('%'); i++; continue; }
            int index = next++;
            if (j > i + 1 && j < f.length() && f.charAt(j) == '$') { index = Integer.parseInt(f.substring(i + 1, j)) - 1; j++; }
            if (j >= f.length() || f.charAt(j) != 's') { sb.append(c); continue; }
            // An index past the arguments gives empty text here; the game shows the raw format
            // string instead.
            Object a = index < args.length ? args[index] : "";
            sb.append(a instanceof Component comp ? comp.getString() : String.valueOf(a));
            i = j;
        }
        return sb.toString();
    }
}
