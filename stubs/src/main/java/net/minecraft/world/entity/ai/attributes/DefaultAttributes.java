// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the attribute sets per entity type (vanilla ones plus those put by EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {

    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static boolean vanillaLoaded;

    /**
     * Only the sixteen types below get a set in this stub. Any other vanilla living type finds no
     * entry and falls back to the mob set, whereas vanilla registers a set for each of its living
     * types.
     */
    private static synchronized void loadVanilla() {
        if (vanillaLoaded) return;
        vanillaLoaded = true;
        SUPPLIERS.put(EntityType.f_20501_, Zombie.createZombieAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, Skeleton.createSkeletonAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20558_, Creeper.createCreeperAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20479_, Spider.createSpiderAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20526_, Slime.createSlimeAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20468_, MagmaCube.createMagmaCubeAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20523_, Silverfish.createSilverfishAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20567_, Endermite.createEndermiteAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20455_, Guardian.m_32853_().m_22265_());
        SUPPLIERS.put(EntityType.f_20563_, ElderGuardian.m_32471_().m_22265_());
        SUPPLIERS.put(EntityType.f_20491_, Vex.createVexAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20550_, Bee.createBeeAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20517_, Rabbit.createRabbitAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20516_, Pufferfish.createPufferfishAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20529_, LivingEntity.createLivingAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.createPlayerAttributes().m_22265_());
    }

    public static synchronized void put(EntityType<?> type, AttributeSupplier supplier) {
        loadVanilla();
        SUPPLIERS.put(type, supplier);
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<?> type) {
        loadVanilla();
        return SUPPLIERS.get(type);
    }

    /** Used when a living type has no registered set (vanilla would crash): a mob's default set. */
    public static AttributeSupplier fallback() {
        return Mob.createMobAttributes().m_22265_();
    }
}
