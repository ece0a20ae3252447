/*
 * Mod entry point. The constructor attaches the entity-type and sound deferred registers to the
 * mod event bus and subscribes two listeners. One registers the Abyss spawn placement during
 * common setup, and the other supplies the Abyss attribute set when attributes are created.
 */
package com.lorsadex.abyssmod;

import com.lorsadex.abyssmod.entity.AbyssEntity;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AbyssMod.MOD_ID)
public class AbyssMod {

    public static final String MOD_ID = "abyssmod";

    public AbyssMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers are attached in the constructor so they exist before the bus fires
        // registry events; ABYSS.get() in both listeners below needs the entity type to be
        // registered by then.
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the placement registration so it runs on the main thread after
        // parallel setup. Spawns go on ground, against the no-leaves heightmap, and are filtered
        // by AbyssEntity.checkAbyssSpawnRules.
        event.enqueueWork(() ->
                SpawnPlacements.m_21754_(ModEntityTypes.ABYSS.get(),
                        SpawnPlacements.Type.ON_GROUND,
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        AbyssEntity::checkAbyssSpawnRules));
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.ABYSS.get(), AbyssEntity.createAttributes().m_22265_());
    }
}
