// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a particle drawn from a sprite set; here it only records the frame it would draw.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    // Stand-in state: the sprite set last used and the frame as a fraction (0..1) of it.
    protected SpriteSet spriteSet;
    protected float spriteFrame;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** pickSprite: a random frame of the set. */
    public void m_108335_(SpriteSet sprites) {
        this.spriteSet = sprites;
        this.spriteFrame = f_107223_.m_188501_();
    }

    /** setSpriteFromAge: the frame that matches the particle's age over its lifetime. */
    public void m_108339_(SpriteSet sprites) {
        if (!removed) {
            this.spriteSet = sprites;
            this.spriteFrame = f_107225_ > 0 ? Math.min(1.0F, (float) age / f_107225_) : 0.0F;
        }
    }

    /** Stand-in helper: the sprite set last used, or null. */
    public SpriteSet getSpriteSet() {
        return spriteSet;
    }

    /** Stand-in helper: the frame last chosen, as a fraction of the set. */
    public float getSpriteFrame() {
        return spriteFrame;
    }
}
