/*
 * Adds Jade tooltip lines for animals and soil blocks. registerClient hands Provider to Jade for
 * Animal entities and SoilProvider for every Block. On each tooltip call, a provider reflectively
 * pulls the entity or position out of the accessor and looks up AnimalInfo or SoilInfo. It then
 * adds each returned Component through ITooltip's one-argument add method, which is also found by
 * reflection.
 */
package com.elvivan.fauna.compat;

import com.elvivan.fauna.SrmFauna;
import com.elvivan.fauna.client.AnimalInfo;
import com.elvivan.fauna.client.SoilInfo;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Block;

import org.slf4j.LoggerFactory;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Optional Jade integration. Registration and tooltip calls go through
 * reflection so differences between Jade API versions don't break loading;
 * any failure is logged or swallowed.
 */
@WailaPlugin(SrmFauna.MODID)
public class FaunaJadePlugin implements IWailaPlugin {

    /**
     * Returned by Provider.getUid, so Jade identifies the animal tooltip by this id.
     */
    public static final ResourceLocation UID = new ResourceLocation(SrmFauna.MODID, "animal");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        try {
            // These flags stop a second two-parameter overload with the same name from being
            // invoked, so each provider is registered at most once.
            boolean entity = false, block = false;
            for (Method m : Class.forName("snownee.jade.api.IWailaClientRegistration").getMethods()) {
                // Only name and parameter count are checked. If invoke throws, the catch ends the
                // loop and any registration not yet reached is skipped.
                if (!entity && m.getName().equals("registerEntityComponent") && m.getParameterCount() == 2) {
                    m.invoke(registration, Provider.INSTANCE, Animal.class);
                    entity = true;
                } else if (!block && m.getName().equals("registerBlockComponent") && m.getParameterCount() == 2) {
                    m.invoke(registration, SoilProvider.INSTANCE, Block.class);
                    block = true;
                }
            }
        } catch (Throwable t) {
            // Only the throwable's toString is logged, with no stack trace. The game keeps running
            // without these tooltips.
            LoggerFactory.getLogger(SrmFauna.MODID).warn("[SRM Fauna] Couldn't hook into Jade: {}", t.toString());
        }
    }

    /** Soil readout shown on blocks that have soil info. */
    public static final ResourceLocation SOIL_UID = new ResourceLocation(SrmFauna.MODID, "soil");

    /**
     * Because it is registered for Block.class, every looked-at block reaches append, and
     * SoilInfo.at decides whether anything is shown.
     */
    public enum SoilProvider implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public ResourceLocation getUid() {
            return SOIL_UID;
        }

        /**
         * Both appendTooltip overloads route to the same append, so either entry point produces
         * identical lines.
         */
        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        @Override
        public void appendTooltip(ITooltip tooltip, Accessor<?> accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        /**
         * getPosition is resolved on BlockAccessor, so an accessor of another type makes invoke
         * throw and the tooltip is left unchanged.
         */
        private static void append(Object tooltip, Object accessor) {
            try {
                BlockPos pos = (BlockPos) Class.forName("snownee.jade.api.BlockAccessor")
                    .getMethod("getPosition").invoke(accessor);
                SoilInfo info = SoilInfo.at(pos);
                if (info == null) return;
                // The lookup runs again on every tooltip refresh; nothing is cached.
                Method add = addMethod();
                if (add == null) return;
                for (Component line : info.lines()) {
                    add.invoke(tooltip, line);
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Returns the first public add taking exactly one Component, or null when there is none.
     * Callers treat null as showing nothing.
     */
    static Method addMethod() throws ClassNotFoundException {
        for (Method m : Class.forName("snownee.jade.api.ITooltip").getMethods()) {
            if (m.getName().equals("add") && m.getParameterCount() == 1
                && m.getParameterTypes()[0] == Component.class) {
                return m;
            }
        }
        return null;
    }

    public enum Provider implements IEntityComponentProvider {
        INSTANCE;

        @Override
        public ResourceLocation getUid() {
            return UID;
        }

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        @Override
        public void appendTooltip(ITooltip tooltip, Accessor<?> accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        private static void append(Object tooltip, Object accessor) {
            try {
                Entity entity = (Entity) Class.forName("snownee.jade.api.EntityAccessor")
                    .getMethod("getEntity").invoke(accessor);
                // The cache is keyed by the value of entity.m_19879_(). A missing entry or a null
                // entity adds no lines.
                AnimalInfo info = entity == null ? null : AnimalInfo.CACHE.get(entity.m_19879_());
                if (info == null) return;
                Method add = null;
                // This repeats the search in addMethod inline.
                for (Method m : Class.forName("snownee.jade.api.ITooltip").getMethods()) {
                    if (m.getName().equals("add") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == Component.class) {
                        add = m;
                        break;
                    }
                }
                if (add == null) return;
                // When there is no local player, lines receives null instead of the player's
                // value.
                LocalPlayer me = Minecraft.m_91087_().f_91074_;
                for (Component line : info.lines(me == null ? null : me.m_20148_())) {
                    add.invoke(tooltip, line);
                }
            } catch (Throwable ignored) {}
        }
    }
}
