/*
 * Defines entity type tag keys in the mod namespace plus a helper that tests an entity's type
 * against one; which types belong to each tag comes from tag data, not from this code.
 */
package com.elvivan.fauna;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class FaunaTags {
    private FaunaTags() {}

    public static final TagKey<EntityType<?>> DOMESTIC = tag("domestic");
    public static final TagKey<EntityType<?>> PREY = tag("prey");
    public static final TagKey<EntityType<?>> HERD = tag("herd");
    public static final TagKey<EntityType<?>> PREDATOR = tag("predator");
    public static final TagKey<EntityType<?>> ALWAYS_MALE = tag("always_male");
    public static final TagKey<EntityType<?>> ALWAYS_FEMALE = tag("always_female");
    public static final TagKey<EntityType<?>> FIGHTS_BACK = tag("fights_back");
    public static final TagKey<EntityType<?>> PECKER = tag("pecker");
    public static final TagKey<EntityType<?>> CROP_RAIDER = tag("crop_raider");

    /**
     * Builds a key such as srmfauna:prey for entity types; the key itself holds no members.
     */
    private static TagKey<EntityType<?>> tag(String id) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(SrmFauna.MODID, id));
    }

    /**
     * Checks the entity's type, not the entity, so every entity of one type gives the same answer.
     */
    public static boolean is(Entity e, TagKey<EntityType<?>> tag) {
        return e.m_6095_().m_204039_(tag);
    }
}
