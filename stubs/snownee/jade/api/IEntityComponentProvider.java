// Stand-in for Jade 11 (host stub): adds lines to an entity's tooltip.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.config.IPluginConfig;

public interface IEntityComponentProvider {
    ResourceLocation getUid();
    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);
    default void appendTooltip(ITooltip tooltip, Accessor<?> accessor, IPluginConfig config) {}
}
