// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): how a particle is batched for drawing; here only a named constant.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** PARTICLE_SHEET_OPAQUE */
    ParticleRenderType f_107430_ = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_OPAQUE";
        }
    };
}
