// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the guardian model and beam renderer; draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Guardian;

public class GuardianRenderer extends EntityRenderer<Guardian> {
    public GuardianRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
