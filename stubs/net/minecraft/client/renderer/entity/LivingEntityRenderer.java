// Stand-in for the game's LivingEntityRenderer: records what its model draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {

    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    public abstract ResourceLocation m_5478_(T entity);

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    /**
     * Always true in this stub. The game's renderer decides whether to show a name tag from
     * conditions such as distance and the viewer's team.
     */
    protected boolean m_6512_(T entity) { return true; }

    public VertexConsumer render(T entity, float partialTick) {
        ResourceLocation texture = m_5478_(entity);
        if (getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            System.out.println("Missing texture " + texture);
        }
        PoseStack poseStack = new PoseStack();
        VertexConsumer buffer = new VertexConsumer(texture);
        m_7546_(entity, poseStack, partialTick);
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);
        model.m_7695_(poseStack, buffer, 0xF000F0, 0, 1, 1, 1, 1);
        buffer.nameTagShown = m_6512_(entity);
        return buffer;
    }
}
