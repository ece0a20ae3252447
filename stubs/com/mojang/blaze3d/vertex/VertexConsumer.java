// Stand-in for the game's VertexConsumer: draws no pixels, but records what one render drew.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * A recording class, unlike the game's vertex-taking interface.
 */
public class VertexConsumer {

    public final ResourceLocation texture;
    public final List<DrawnPart> parts = new ArrayList<>();
    public boolean nameTagShown;

    public VertexConsumer(ResourceLocation texture) { this.texture = texture; }

    /** A part as drawn: its offset, rotation, height in model pixels and the pose stack's scale. */
    public record DrawnPart(String name, float x, float y, float xRot, float yRot, float zRot,
            float heightPixels, float scale) {}
}
