// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the sprites of one particle type (from its particles/<id>.json); holds no textures here.
package net.minecraft.client.particle;

public interface SpriteSet {
}
