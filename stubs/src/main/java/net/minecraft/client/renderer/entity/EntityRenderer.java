// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): draws one kind of entity; compile-only here, it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
