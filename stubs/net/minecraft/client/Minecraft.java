// Stand-in for Minecraft 1.20.1 (host stub): the one client and its player.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public LocalPlayer f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }
}
