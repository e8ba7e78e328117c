// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a particle drawn from a sprite set; here it only records the frame it would draw.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected SpriteSet spriteSet;
    protected float spriteFrame;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108339_(SpriteSet sprites) {
        if (!removed) {
            this.spriteSet = sprites;
            // Stores only a 0..1 age fraction; the real class picks a sprite.
            this.spriteFrame = f_107225_ > 0 ? Math.min(1.0F, (float) age / f_107225_) : 0.0F;
        }
    }
}
