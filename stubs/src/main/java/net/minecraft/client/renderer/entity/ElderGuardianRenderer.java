// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the elder guardian renderer (a larger guardian); draws nothing here.
package net.minecraft.client.renderer.entity;

public class ElderGuardianRenderer extends GuardianRenderer {
    public ElderGuardianRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
