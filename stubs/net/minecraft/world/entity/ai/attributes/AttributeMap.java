// Stand-in for Minecraft 1.20.1 (host stub): the attributes an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> map = new HashMap<>();

    /**
     * Replaces any instance already held; Minecraft's AttributeMap has no such method.
     */
    public void add(Attribute a, double base) { map.put(a, new AttributeInstance(a, base)); }
    public boolean m_22171_(Attribute a) { return map.containsKey(a); }
    @Nullable public AttributeInstance getInstance(Attribute a) { return map.get(a); }
}
