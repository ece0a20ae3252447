package com.lorsadex.abyssmod.client.model;

import com.lorsadex.abyssmod.entity.AbyssEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The Abyss as a single thin card with a glitch animation. The
 * {@code bursting} and {@code staring} flags drive how hard and how often it
 * flickers.
 *
 * Coordinate frame: un-rotated, the mesh spans X [-W/2, W/2], Y [-H, 0] and
 * Z [-D/2, D/2]. The part sits at pose Y = 24.
 */
public class AbyssModel extends EntityModel<AbyssEntity> {

    // Card size in model pixels.
    private static final float W = 189f;   // card width
    private static final float H = 256f;   // card height
    private static final float D = 4f;     // card depth

    private final ModelPart card;

    public AbyssModel(ModelPart root) {
        this.card = root.m_171324_("card");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("card",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                // Centred in X and Z, spanning Y [-H, 0].
                .m_171481_(-W / 2f, -H, -D / 2f, W, H, D),
            PartPose.m_171419_(0f, 24f, 0f));

        // Texture size fits the unwrapped box.
        return LayerDefinition.m_171565_(mesh, (int) (2 * D + 2 * W), (int) (D + H));
    }

    @Override
    public void m_6973_(AbyssEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        boolean staring = entity.isStaring();
        boolean bursting = entity.isBursting();
        long seed = entity.m_19879_();

        // Hard, discrete glitches: the transform snaps to a fresh random value on
        // a fixed integer tick period and HOLDS between — no smooth motion, so the
        // card visibly stutters and slides rather than oscillating.
        int glitchPeriod = staring ? 14 : (bursting ? 5 : 9);
        // Negative age is clamped to frame 0; otherwise the division floors per period, e.g.
        // ageInTicks 23 with period 9 gives frame 2, held until tick 27.
        long frame = (ageInTicks < 0) ? 0 : (long) (ageInTicks / glitchPeriod);
        // Seeding from entity id and frame makes every frame of one entity reproducible while it
        // holds, and keeps different entities out of step; 7919 spreads ids apart so neighbouring
        // ids do not share frame sequences.
        Random r = new Random(seed * 7919L + frame);

        // Each value below lies in [-amount/2, amount/2], e.g. bursting yaw in [-0.2, 0.2].
        float jitterAmount = bursting ? 0.40f : (staring ? 0.05f : 0.18f);
        card.f_104204_ = (r.nextFloat() - 0.5f) * jitterAmount;
        card.f_104203_ = (r.nextFloat() - 0.5f) * jitterAmount * 0.6f;
        card.f_104205_ = (r.nextFloat() - 0.5f) * jitterAmount * 0.4f;

        // Snap the card sideways on bursts so it darts around.
        if (bursting) {
            // The draw order from r matters: moving these calls changes which random value each
            // axis gets for a given seed.
            card.f_104200_ = (r.nextFloat() - 0.5f) * 6f;
            // Only lifts the card, from pose Y 24 down to 21, never lowers it.
            card.f_104201_ = 24f - r.nextFloat() * 3f;
        } else {
            // Reset on the non-burst path so a burst offset does not linger once bursting ends.
            card.f_104200_ = 0f;
            card.f_104201_ = 24f;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // The entity's state reaches the render only through m_6973_, which must have run first.
        card.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
