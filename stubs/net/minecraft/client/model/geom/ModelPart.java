// Stand-in for the game's ModelPart: a baked part, its pose, boxes and children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

public class ModelPart {

    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    private final String name;
    private final List<CubeListBuilder.Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, List<CubeListBuilder.Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
        this.f_104200_ = pose.x();
        this.f_104201_ = pose.y();
        this.f_104202_ = pose.z();
    }

    public ModelPart m_171324_(String child) {
        ModelPart part = children.get(child);
        if (part == null) throw new NoSuchElementException("Can't find part " + child);
        return part;
    }

    /**
     * Nothing is drawn here. Each part with boxes is recorded with its tallest box and the stack's
     * Y scale, while the game's render applies each pose and draws every box.
     */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        float height = 0;
        for (CubeListBuilder.Cube cube : cubes) height = Math.max(height, cube.height());
        if (!cubes.isEmpty()) {
            buffer.parts.add(new VertexConsumer.DrawnPart(name, f_104200_, f_104201_, f_104203_, f_104204_,
                    f_104205_, height, poseStack.scaleY));
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
