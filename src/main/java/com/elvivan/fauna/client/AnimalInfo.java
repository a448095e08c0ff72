/*
 * Packs an animal's sex, life stage, hunger, thirst, pregnancy due time, age and trusted viewers
 * into one value and turns it into styled text lines. A shared concurrent map keeps the last
 * record per entity id. lines() builds a sex and stage line, then adds food and water with a care
 * state, a trust line for domestic animals and a pregnancy line.
 */
package com.elvivan.fauna.client;

import com.elvivan.fauna.FaunaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * What a hovered animal reports about itself: sex, stage, care state, trust and
 * pregnancy.
 */
public record AnimalInfo(boolean domestic, byte sex, byte stage, int hunger, int thirst,
                         float dueDays, float ageDays, List<UUID> trusted) {

    /** Last info received, by entity id. */
    public static final Map<Integer, AnimalInfo> CACHE = new ConcurrentHashMap<>();

    /**
     * Indexed by the stage byte; any value outside 0 to 3 leaves the stage text out, and index 3
     * is drawn in gray.
     */
    private static final String[] STAGES = {"child", "teen", "adult", "old"};

    /** The animal's state as display lines. */
    public List<Component> lines(UUID viewer) {
        List<Component> out = new ArrayList<>();

        MutableComponent line = Component.m_237119_();
        if (sex == FaunaData.MALE) line.m_7220_(Component.m_237113_("♂ ").m_130940_(ChatFormatting.AQUA))
            .m_7220_(Component.m_237115_("srmfauna.male").m_130940_(ChatFormatting.AQUA));
        else if (sex == FaunaData.FEMALE) line.m_7220_(Component.m_237113_("♀ ").m_130940_(ChatFormatting.LIGHT_PURPLE))
            .m_7220_(Component.m_237115_("srmfauna.female").m_130940_(ChatFormatting.LIGHT_PURPLE));
        if (stage >= 0 && stage < STAGES.length) {
            if (sex != 0) line.m_7220_(Component.m_237113_(" · ").m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(Component.m_237115_("srmfauna.stage." + STAGES[stage])
                .m_130940_(stage == 3 ? ChatFormatting.GRAY : ChatFormatting.WHITE));
            // The cast truncates and the max clamps at zero, so 3.9 days shows "(3d)" and -0.5
            // shows "(0d)".
            if (domestic) line.m_7220_(Component.m_237113_(" (" + Math.max(0, (int) ageDays) + "d)")
                .m_130940_(ChatFormatting.DARK_GRAY));
        }
        // Added even when empty, so the first line is always present.
        out.add(line);

        // A negative hunger hides the food, water and state lines together.
        if (hunger >= 0) {
            out.add(Component.m_237119_().m_7220_(Component.m_237115_("srmfauna.food").m_130940_(ChatFormatting.GOLD))
                .m_7220_(Component.m_237113_(" " + hunger + "%  ").m_130940_(color(hunger)))
                .m_7220_(Component.m_237115_("srmfauna.water").m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(" " + thirst + "%").m_130940_(color(thirst))));

            // Either tank at zero counts as starving; otherwise thirst outranks hunger.
            String state = hunger <= 0 || thirst <= 0 ? "starving"
                : thirst < 25 ? "very_thirsty"
                : hunger < 25 ? "very_hungry"
                : thirst < 60 ? "thirsty"
                : hunger < 50 ? "hungry" : null;
            if (state != null) {
                // Red when either value is below 25; hunger 40 and thirst 70 fall through to
                // "hungry" in yellow.
                out.add(Component.m_237115_("srmfauna.state." + state)
                    .m_130940_(hunger <= 0 || thirst <= 0 || hunger < 25 || thirst < 25
                        ? ChatFormatting.RED : ChatFormatting.YELLOW));
            }
        }

        // A null viewer counts as untrusted, so a domestic animal still shows the "no" line.
        boolean trusts = viewer != null && trusted.contains(viewer);
        if (domestic) {
            out.add(Component.m_237115_(trusts ? "srmfauna.trust.yes" : "srmfauna.trust.no")
                .m_130940_(trusts ? ChatFormatting.GREEN : ChatFormatting.RED));
        }
        if (dueDays >= 0f) {
            // One decimal in the default locale, so 2.46 days shows as 2.5.
            out.add(Component.m_237110_("srmfauna.pregnant", String.format("%.1f", dueDays))
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
        return out;
    }

    /** Green at 60 % or more, yellow at 25 % or more, red below. */
    private static ChatFormatting color(int v) {
        // For example, 60 is green, 59 yellow and 24 red.
        return v >= 60 ? ChatFormatting.GREEN : v >= 25 ? ChatFormatting.YELLOW : ChatFormatting.RED;
    }
}
