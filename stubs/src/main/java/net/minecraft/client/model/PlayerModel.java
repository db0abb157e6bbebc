// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.*;

public class PlayerModel<T extends LivingEntity> {
	private final ModelPart root;
	public final ModelPart head, rightArm, leftArm;
	public PlayerModel(ModelPart root, boolean slim) {
		this.root = root;
		this.head = root.getChild("head");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
	}
	/**
	 * Records one draw under the root's name; Minecraft renders each part's cubes.
	 */
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
		buffer.draw(root.name, poseStack.last().pose(), packedLight);
	}
}
