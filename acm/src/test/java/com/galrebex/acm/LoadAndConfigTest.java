/*
 * Checks that loading the mod registers its traits, entity, sound, network messages, particle
 * providers and renderers. It also checks that the generated common config file is read back after
 * edits on the next load. The base class loads the mod before each test into a temporary game
 * directory, so the file edited here is freshly written for each test.
 */
package com.galrebex.acm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.init.ACMEntities;
import com.galrebex.acm.init.ACMSounds;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.network.FlashScreenPacket;
import com.galrebex.acm.network.SyncMobDataPacket;
import com.galrebex.acm.trait.ACMTraitRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod loads as Forge loads it, and its config file drives it. */
class LoadAndConfigTest extends ModTestBase {

    @Test
    void loadRegistersEverything() {
        // These counts are exact, so adding or removing a trait, particle provider or renderer
        // means updating the numbers here.
        assertEquals(73, ACMTraitRegistry.all().size());
        assertNotNull(ACMEntities.ACM_EXPLOSION.get());
        assertNotNull(ACMSounds.BUU.get());
        // List equality compares in order, so the channel must register the sync message before
        // the flash message.
        assertEquals(List.of(SyncMobDataPacket.class, FlashScreenPacket.class), ACMNetwork.CHANNEL.messageTypes());
        assertEquals(26, StandInLoader.particleEvent().getProviders().size());
        assertNotNull(StandInLoader.particleEvent().getProviders().get(ACMParticleTypes.LEPORINE.get()));
        assertEquals(3, StandInLoader.renderersEvent().getRenderers().size());
    }

    @Test
    void configFileIsWrittenAndEditsApplyOnNextLoad() throws Exception {
        Path file = gameDir.resolve("config").resolve("acm-common.toml");
        String text = Files.readString(file);
        assertTrue(text.contains("xpMultiplier = 3.0"), text);

        // The plain text replacement only works if the written file holds these exact lines. The
        // load call that follows reloads the mod so the edited values take effect.
        Files.writeString(file, text.replace("enabled = true", "enabled = false").replace("maxRomanLevel = 5", "maxRomanLevel = 3"));
        load(Set.of());
        assertFalse(config().enabled.get());
        assertEquals(3, config().maxRomanLevel.get());

        // With the mod disabled a whitelisted mob is left untiered.
        config().netherite.whitelist.set(List.of("minecraft:zombie"));
        Zombie zombie = spawn(EntityType.f_20501_, 2, 64, 0);
        assertFalse(data(zombie).isProcessed());
        assertNull(zombie.getCustomName());
    }
}
