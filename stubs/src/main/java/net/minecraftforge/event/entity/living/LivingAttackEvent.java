// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): posted when a living entity is about to be attacked; cancelling blocks it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingAttackEvent extends LivingEvent {
    /**
     * Source and amount are dropped here, while Forge's event keeps them with getters.
     */
    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
    }
}
