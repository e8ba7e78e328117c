// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla rabbit; the EVIL variant is the killer bunny that attacks.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {

    public enum Variant {
        BROWN,
        WHITE,
        BLACK,
        WHITE_SPLOTCHED,
        GOLD,
        SALT,
        EVIL
    }

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createRabbitAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22284_).add(Attributes.f_22285_)
                .m_22268_(Attributes.f_22276_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 0.0);
    }

    /**
     * Vanilla also stores the variant and gives the killer bunny its name and attack goals; here
     * only attributes change.
     */
    public void m_28464_(Variant variant) {
        boolean killer = variant == Variant.EVIL;
        m_21051_(Attributes.f_22284_).m_22100_(killer ? 8.0 : 0.0);
        m_21051_(Attributes.f_22281_).m_22100_(killer ? 5.0 : 0.0);
    }
}
