// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a coloured dust particle.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public static final DustParticleOptions f_123656_ = new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F);

    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        // Stored unclamped, unlike Minecraft, which clamps the scale to 0.01–4.
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "minecraft:dust " + color.x + " " + color.y + " " + color.z + " " + scale;
    }
}
