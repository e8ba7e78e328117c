/*
 * Declares deferred registrations for three entity types in the "acm" namespace and supplies
 * attribute sets for the two guardian-based mobs. The builder suppliers run only once ENTITIES is
 * registered to a mod event bus, so the RegistryObject fields can be resolved only after
 * registration. That is why registerAttributes calls get() inside the attribute creation event,
 * which fires after entity types exist.
 */
package com.galrebex.acm.init;

import com.galrebex.acm.entity.ACMExplosionEntity;
import com.galrebex.acm.entity.TinyElderGuardianEntity;
import com.galrebex.acm.entity.TinyGuardianEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "acm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ACMEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "acm");

    public static final RegistryObject<EntityType<ACMExplosionEntity>> ACM_EXPLOSION = ENTITIES.register("acm_explosion",
            () -> EntityType.Builder.<ACMExplosionEntity>m_20704_(ACMExplosionEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(10)
                    .m_20717_(10)
                    .m_20712_("acm_explosion"));

    /**
     * The name passed at the end of each builder chain matches the registry name given to
     * register.
     */
    public static final RegistryObject<EntityType<TinyGuardianEntity>> TINY_GUARDIAN = ENTITIES.register("tiny_guardian",
            () -> EntityType.Builder.<TinyGuardianEntity>m_20704_(TinyGuardianEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.425F, 0.425F)
                    .m_20702_(8)
                    .m_20712_("tiny_guardian"));

    public static final RegistryObject<EntityType<TinyElderGuardianEntity>> TINY_ELDER_GUARDIAN = ENTITIES.register("tiny_elder_guardian",
            () -> EntityType.Builder.<TinyElderGuardianEntity>m_20704_(TinyElderGuardianEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.998F, 0.998F)
                    .m_20702_(8)
                    .m_20712_("tiny_elder_guardian"));

    /**
     * Every living entity type registered here needs an attribute entry; the explosion type gets
     * none.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Starts from the vanilla guardian attribute builder, overrides one attribute to 15.0 and
        // builds it; the elder variant below does the same with 30.0.
        event.put(TINY_GUARDIAN.get(), Guardian.m_32853_().m_22268_(Attributes.f_22276_, 15.0D).m_22265_());
        event.put(TINY_ELDER_GUARDIAN.get(), ElderGuardian.m_32471_().m_22268_(Attributes.f_22276_, 30.0D).m_22265_());
    }
}
