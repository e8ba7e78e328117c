// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): makes an entity renderer from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
    }
}
