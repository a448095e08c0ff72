// Stand-in for Jade 11 (host stub): the tooltip being built.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
