package com.lorsadex.abyssmod.client.render;

import com.lorsadex.abyssmod.client.model.AbyssModel;
import com.lorsadex.abyssmod.entity.AbyssEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Abyss as the single card built by {@link AbyssModel}, scaled down
 * and without a name tag.
 */
public class AbyssRenderer extends LivingEntityRenderer<AbyssEntity, AbyssModel> {

    // The card model is large in model pixels; scale it down in the world.
    private static final float VISUAL_SCALE = 0.3125f;

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("abyssmod", "textures/entity/abyss.png");

    public AbyssRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius, separate from VISUAL_SCALE.
        super(context, new AbyssModel(context.m_174023_(AbyssModelLayers.ABYSS)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(AbyssEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(AbyssEntity entity, PoseStack poseStack, float partialTickTime) {
        // 256 pixel card at 0.3125 comes to 80 model pixels, five blocks tall.
        poseStack.m_85841_(VISUAL_SCALE, VISUAL_SCALE, VISUAL_SCALE);
    }

    // Never show the name tag.
    @Override
    protected boolean m_6512_(AbyssEntity entity) {
        return false;
    }
}
