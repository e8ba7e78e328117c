package com.galrebex.acm.trait;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Interfaz base de todos los rasgos (traits) del sistema ACM.
 *
 * Cada rasgo debe implementar getId(), getCategory() y getMaxMaterial().
 * Los métodos on* (attach, tick, hurtTarget, death, hurt) son opcionales
 * (default no-op).
 *
 * Materiales válidos (de menor a mayor rareza):
 *   cobre, hierro, oro, amatista, esmeralda, diamante, netherite
 */
public interface ACMTrait {

    /** Identificador único del rasgo. */
    String getId();

    /** Categoría del rasgo. */
    String getCategory();

    /** Material mínimo (incluido) en el que este rasgo puede aparecer. */
    String getMaxMaterial();

    /** Llamado al atribuir los rasgos al mob. */
    default void onAttach(LivingEntity mob, int romanLevel) {}

    /** Llamado cada tick. */
    default void onTick(LivingEntity mob, int romanLevel, int tick) {}

    /** Llamado cuando el mob con este rasgo golpea a un target. */
    default void onHurtTarget(LivingEntity mob, LivingEntity target, float baseDamage, int romanLevel) {}

    /** Llamado al morir el mob. */
    default void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}

    /** Llamado cuando el mob es dañado. */
    default void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {}

    /** Descripción legible; por defecto, el identificador. */
    default String getDescription() { return getId(); }
}
