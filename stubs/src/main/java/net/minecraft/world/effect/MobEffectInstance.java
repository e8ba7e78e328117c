// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an effect on an entity with its time left and strength.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getDuration (ticks left) */
    public int m_19557_() {
        return duration;
    }

    /** Stand-in helper: strength, 0 = level I. */
    public int amplifier() {
        return amplifier;
    }

    /** Stand-in helper: from a beacon-like source. */
    public boolean ambient() {
        return ambient;
    }

    /** Stand-in helper: shows particles. */
    public boolean visible() {
        return visible;
    }

    /** Stand-in helper: shows an icon in the player's HUD. */
    public boolean showIcon() {
        return showIcon;
    }

    /** Stand-in helper: counts one tick down; false once the effect has run out. */
    public boolean tick() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + ", duration: " + duration;
    }
}
