// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): marker for hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
