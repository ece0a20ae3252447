/*
 * Declares the Abyss entity type in a deferred register that AbyssMod attaches to the mod bus, so
 * ABYSS can be resolved only after registration has run.
 */
package com.lorsadex.abyssmod;

import com.lorsadex.abyssmod.entity.AbyssEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, AbyssMod.MOD_ID);

    /**
     * A MONSTER-category type built by AbyssEntity::new with a 0.7 by 5.0 size, with 16 and 1
     * passed to the next builder calls, and with the id abyss matching the register key.
     */
    public static final RegistryObject<EntityType<AbyssEntity>> ABYSS =
            ENTITY_TYPES.register("abyss", () -> EntityType.Builder
                    .m_20704_(AbyssEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 5.0f) // muy alto
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20712_("abyss"));
}
