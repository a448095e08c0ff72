// Stand-in for Minecraft 1.20.1 (host stub): a namespaced id such as minecraft:cow.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        // Accepts any characters, where the game throws on invalid ones; a leading colon gives an
        // empty namespace, not minecraft.
        this.namespace = i < 0 ? "minecraft" : id.substring(0, i);
        this.path = id.substring(i + 1);
    }
    public String getNamespace() { return namespace; }
    public String m_135815_() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
