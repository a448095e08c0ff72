/*
 * Client-side snapshot of one soil block's crop state, turned into coloured tooltip lines. The
 * latest snapshot lives in the shared static LAST, and at() returns it only for its soil position
 * or the one m_7494_ gives; any other position gets null.
 */
package com.elvivan.fauna.client;

import com.elvivan.fauna.goal.CropRaidGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public record SoilInfo(BlockPos soil, int nutrients, int water, int growth, float daysLeft, boolean ripe, int climate, boolean winter, int eaten, float fertCooldown, boolean dead) {

    /**
     * volatile so a snapshot stored on one thread is seen by readers on another; at() reads it
     * once so both checks use the same snapshot.
     */
    public static volatile SoilInfo LAST;

    public static SoilInfo at(BlockPos pos) {
        SoilInfo info = LAST;
        if (info == null || pos == null) return null;
        if (pos.equals(info.soil) || pos.equals(info.soil.m_7494_())) return info;
        return null;
    }

    public List<Component> lines() {
        List<Component> out = new ArrayList<>();
        out.add(Component.m_237110_("jade.srmfauna.nutrients", nutrients).m_130940_(color(nutrients)));
        out.add(Component.m_237110_("jade.srmfauna.water", water).m_130940_(color(water)));
        out.add(Component.m_237110_("jade.srmfauna.growth", growth).m_130940_(color(growth)));
        if (climate < 100 || winter) {
            out.add(Component.m_237110_(winter ? "jade.srmfauna.climate_winter" : "jade.srmfauna.climate", climate).m_130940_(color(climate)));
        }
        if (eaten > 0) {
            // Passes eaten, the BITES limit and eaten * 18, so 2 bites give 36.
            out.add(Component.m_237110_("jade.srmfauna.eaten", eaten, CropRaidGoal.BITES, eaten * 18).m_130940_(ChatFormatting.GOLD));
        }
        if (fertCooldown > 0) {
            out.add(Component.m_237110_("jade.srmfauna.fert_cooldown", String.format("%.1f", fertCooldown)).m_130940_(ChatFormatting.GRAY));
        } else {
            out.add(Component.m_237115_("jade.srmfauna.fert_ready").m_130940_(ChatFormatting.DARK_GREEN));
        }
        // Only one status line is shown: dead beats ripe, ripe beats days left, a negative
        // daysLeft adds none, and growth of zero or less shows the never key instead of a count.
        if (dead) {
            out.add(Component.m_237115_("jade.srmfauna.dead").m_130940_(ChatFormatting.DARK_RED));
        } else if (ripe) {
            out.add(Component.m_237115_("jade.srmfauna.ripe").m_130940_(ChatFormatting.GREEN));
        } else if (daysLeft >= 0) {
            if (growth <= 0) {
                out.add(Component.m_237115_("jade.srmfauna.never").m_130940_(ChatFormatting.RED));
            } else {
                out.add(Component.m_237110_("jade.srmfauna.days_left", String.format("%.1f", daysLeft)).m_130940_(ChatFormatting.GRAY));
            }
        }
        return out;
    }

    /**
     * Above 100 gives aqua, 70 to 100 green, 40 to 69 yellow and anything lower red, so 55 shows
     * yellow.
     */
    private static ChatFormatting color(int pct) {
        if (pct > 100) return ChatFormatting.AQUA;
        return pct >= 70 ? ChatFormatting.GREEN : pct >= 40 ? ChatFormatting.YELLOW : ChatFormatting.RED;
    }
}
