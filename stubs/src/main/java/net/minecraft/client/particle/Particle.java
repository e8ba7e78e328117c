// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a client particle with position, motion, age and lifetime; draws nothing.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    /** random */
    protected final RandomSource f_107223_ = RandomSource.create();
    protected int f_107225_;

    protected final ClientLevel level;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected int age;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    /**
     * Moves by the full velocity with no gravity, friction or collision, unlike Minecraft, which
     * also randomizes the constructor's velocity.
     */
    public void m_5989_() {
        if (age++ >= f_107225_) {
            removed = true;
            return;
        }
        x += xd;
        y += yd;
        z += zd;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();
}
