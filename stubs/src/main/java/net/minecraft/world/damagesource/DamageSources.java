// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): factory for the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static DamageSource of(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(DamageTypes.type(key), direct, causing);
    }

    /** generic */
    public DamageSource m_269264_() {
        // A new DamageSource is built on every call. Minecraft's DamageSources returns the same
        // prebuilt instance for sources without entities, such as generic and magic.
        return of(DamageTypes.GENERIC, null, null);
    }

    /** magic */
    public DamageSource m_269425_() {
        return of(DamageTypes.MAGIC, null, null);
    }

    /** sonicBoom(attacker) */
    public DamageSource m_269285_(Entity attacker) {
        return of(DamageTypes.SONIC_BOOM, attacker, attacker);
    }

    /** indirectMagic(direct, causing) */
    public DamageSource m_269104_(Entity direct, Entity causing) {
        return of(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource wither() {
        return of(DamageTypes.WITHER, null, null);
    }

    public DamageSource onFire() {
        return of(DamageTypes.ON_FIRE, null, null);
    }

    public DamageSource freeze() {
        return of(DamageTypes.FREEZE, null, null);
    }

    public DamageSource lightning() {
        return of(DamageTypes.f_268450_, null, null);
    }

    public DamageSource playerAttack(Player player) {
        return of(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return of(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource arrow(Entity projectile, Entity owner) {
        return of(DamageTypes.ARROW, projectile, owner);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return of(DamageTypes.THROWN, projectile, owner);
    }

    public DamageSource mobProjectile(Entity projectile, Entity owner) {
        return of(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    public DamageSource fireball(Entity fireball, Entity owner) {
        // Minecraft picks the unattributed fireball type when owner is null; here the type is
        // always FIREBALL.
        return of(DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource witherSkull(Entity skull, Entity owner) {
        return of(DamageTypes.WITHER_SKULL, skull, owner);
    }

    public DamageSource explosion(Entity direct, Entity causer) {
        return of(causer instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causer);
    }
}
