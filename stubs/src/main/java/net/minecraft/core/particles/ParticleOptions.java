// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): what a level is asked to spawn as a particle.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
