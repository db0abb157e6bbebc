// Stand-in for Minecraft's VertexConsumer (no drawing): records each model drawn into it, with its pose.
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.client.renderer.*;
import org.joml.*;

public record VertexConsumer(RenderType renderType, List<Draw> drawn) {
	public void draw(String model, Matrix4f pose, int packedLight) { drawn.add(new Draw(renderType, model, new Matrix4f(pose), packedLight)); }
	public record Draw(RenderType renderType, String model, Matrix4f pose, int packedLight) {
	}
}
