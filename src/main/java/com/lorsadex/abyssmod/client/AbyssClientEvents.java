/*
 * Client-only subscriber on the mod bus. It binds the Abyss model layer to
 * AbyssModel.createBodyLayer and binds the Abyss entity type to AbyssRenderer::new. Both handlers
 * are static, as annotation-based subscription of a class requires.
 */
package com.lorsadex.abyssmod.client;

import com.lorsadex.abyssmod.ModEntityTypes;
import com.lorsadex.abyssmod.client.model.AbyssModel;
import com.lorsadex.abyssmod.client.render.AbyssModelLayers;
import com.lorsadex.abyssmod.client.render.AbyssRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod id is written here as a literal rather than AbyssMod.MOD_ID, so the two must be kept
 * equal for this class to be picked up.
 */
@Mod.EventBusSubscriber(modid = "abyssmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AbyssClientEvents {

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(AbyssModelLayers.ABYSS, AbyssModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.ABYSS.get(), AbyssRenderer::new);
    }
}
