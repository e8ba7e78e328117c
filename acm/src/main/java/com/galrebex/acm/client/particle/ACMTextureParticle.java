package com.galrebex.acm.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The one client particle behind every ACM particle type: it plays the frames of its type's sprite
 * set over a short life, so each type only differs by its texture.
 */
public class ACMTextureParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    /**
     * The sprite set is kept so the frame can be picked again every tick; the velocity goes
     * straight to the base particle.
     */
    protected ACMTextureParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // One to two seconds.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        // The base tick runs first, so the frame is chosen from the already advanced age.
        super.m_5989_();
        // Advance the frame with the age, so an animated texture plays once over the life.
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    /**
     * Registered per type in ACMMod.ClientSetup with Provider::new; the client hands it the
     * type's sprite set, loaded from assets/acm/particles/<id>.json.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // A new particle is made per spawn, but all particles of one type share this
            // Provider's single SpriteSet.
            return new ACMTextureParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
