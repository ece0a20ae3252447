package com.lorsadex.abyssmod.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/** Model layer for the Abyss — a single cube card. */
public class AbyssModelLayers {
    /**
     * Must be registered with a layer definition from AbyssModel.createBodyLayer before the
     * renderer asks for it.
     */
    public static final ModelLayerLocation ABYSS =
        new ModelLayerLocation(new ResourceLocation("abyssmod", "abyss"), "main");
}
