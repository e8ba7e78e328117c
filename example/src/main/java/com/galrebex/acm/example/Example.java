/*
 * Runs ACM from the command line: it reads entity ids, a tick count and a dtm switch, loads the
 * mod through StandInLoader, and builds a server level, a client level and one player. Each mob is
 * placed in a ring around the player, mirrored into the client level and aimed at the player. Both
 * levels then tick together while every projectile a mob owns and every creature it leads is
 * recorded. A report follows, and then a phase in which the player strikes each mob until it dies.
 * Both phases share the same levels, so later fights start from what earlier ones left.
 */
package com.galrebex.acm.example;

import com.galrebex.acm.ACMMod;
import com.galrebex.acm.capability.ACMCapability;
import com.galrebex.acm.core.ACMMobData;
import com.galrebex.acm.network.ACMNetwork;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The start: loads ACM the way Forge would (through the stand-in loader) and plays it on a stand-in
 * server level with one player. Every figure printed comes from the mod's own code.
 * Usage: [entity ids...] [--ticks N] [--dtm]
 */
public final class Example {

    public static void main(String[] args) {
        List<String> ids = new ArrayList<>();
        int ticks = 200;
        boolean dtm = false;
        for (int i = 0; i < args.length; i++) {
            // --ticks takes the next argument, and parseInt throws if it is not an int; given as
            // the very last argument, --ticks fails the bounds check and is treated as an entity
            // id.
            if (args[i].equals("--ticks") && i + 1 < args.length) ticks = Integer.parseInt(args[++i]);
            else if (args[i].equals("--dtm")) dtm = true;
            else ids.add(args[i]);
        }
        if (ids.isEmpty()) {
            // Eight mobs by default: zombie three times, skeleton and spider twice each, and one
            // creeper.
            ids = List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:creeper", "minecraft:spider",
                    "minecraft:zombie", "minecraft:skeleton", "minecraft:spider", "minecraft:zombie");
        }

        StandInLoader.load(ACMMod.class, Dist.CLIENT, Path.of("").toAbsolutePath(), dtm ? Set.of("dtm") : Set.of());
        System.out.println("Loaded ACM; config at " + Path.of("config", "acm-common.toml").toAbsolutePath());

        ServerLevel level = new ServerLevel();
        ClientLevel client = new ClientLevel();
        // Putting the client level into the Minecraft singleton lets code that reads
        // Minecraft.m_91087_().f_91073_ find it.
        Minecraft.m_91087_().f_91073_ = client;

        // A sturdy player, so that the fights last long enough to show the traits.
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        player.m_21153_(1000.0f);
        player.setAttackDamage(8.0);
        // A real weapon in the main hand, which a disarming mob can put on cooldown.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "iron_sword"))));
        player.m_6034_(0, 64, 0);
        level.m_7967_(player);

        List<LivingEntity> mobs = new ArrayList<>();
        for (String id : ids) {
            // getValue can give null for an id that is not registered, and m_20615_ can still give
            // an entity that is not living; the pattern test below rejects both, null included.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
            Entity made = type == null ? null : type.m_20615_(level);
            if (!(made instanceof LivingEntity mob)) {
                System.out.println("Unknown or non-living entity id: " + id + " (skipped)");
                continue;
            }
            // In a ring close to the player, within melee reach.
            double angle = 2 * Math.PI * mobs.size() / ids.size();
            mob.m_6034_(1.5 * Math.cos(angle), 64, 1.5 * Math.sin(angle));
            level.m_7967_(mob);
            // The client learns of the mob after the server has tiered it: its sync waits until then.
            client.addMirror(mob);
            // The stand-in has no mob AI to pick a target.
            if (mob instanceof Mob m) m.m_6710_(player);
            mobs.add(mob);
        }

        // Entities each mob made while the level ticks: projectiles it owns and creatures it leads.
        Map<LivingEntity, Map<Integer, String>> made = new HashMap<>();
        for (int t = 0; t < ticks; t++) {
            level.tickAll();
            client.tickAll();
            for (Entity e : level.getAllEntities()) {
                for (LivingEntity mob : mobs) {
                    boolean owned = e instanceof Projectile p && p.m_19749_() == mob;
                    // An entity without the capability maps to false through orElse and so never
                    // counts as led.
                    boolean led = e.getCapability(ACMCapability.INSTANCE).map(d -> mob.m_20148_().equals(d.getLeaderId())).orElse(false);
                    if (owned || led) {
                        made.computeIfAbsent(mob, m -> new HashMap<>()).put(e.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString());
                    }
                }
            }
        }

        System.out.println();
        System.out.println("=== After " + ticks + " ticks ===");
        for (LivingEntity mob : mobs) {
            describe(mob, client);
            System.out.println("  entities made: " + count(new ArrayList<>(made.getOrDefault(mob, Map.of()).values())));
        }
        System.out.println();
        System.out.println("Player: health " + player.m_21223_() + "/" + player.m_21233_() + ", effects " + effects(player));
        System.out.println("Explosions: " + level.explosions);
        System.out.println("Blocks placed: " + level.getBlocks());
        System.out.println("Sounds: " + count(level.soundsPlayed.stream().map(Example::soundName).toList()));
        System.out.println("Client sounds: " + count(client.soundsPlayed.stream().map(Example::soundName).toList()));

        System.out.println();
        System.out.println("=== The player attacks each mob until it dies ===");
        for (LivingEntity mob : mobs) {
            // Entity ids present before this fight, so only ItemEntities that appear afterwards
            // count as this mob's loot; xpBefore bounds its XP records the same way.
            Set<Integer> present = new HashSet<>();
            level.getAllEntities().forEach(e -> present.add(e.m_19879_()));
            int xpBefore = level.xpDrops.size();
            int hits = 0;
            int blocked = 0;
            // One attack every 10 ticks for up to 3000 ticks, so at most 300 attacks; the loop
            // stops early once the mob is dead or removed, and a false from attack counts as
            // blocked.
            for (int t = 0; t < 3000 && !mob.m_21224_() && !mob.m_213877_(); t++) {
                if (t % 10 == 0) {
                    if (!player.attack(mob)) blocked++;
                    hits++;
                }
                level.tickAll();
                client.tickAll();
            }
            // What the death started on later ticks (a blast, a summon) plays out before the tally.
            for (int t = 0; t < 20; t++) {
                level.tickAll();
                client.tickAll();
            }
            List<String> loot = new ArrayList<>();
            for (Entity e : level.getAllEntities()) {
                if (e instanceof ItemEntity item && !present.contains(e.m_19879_())) loot.add(item.getItem().toString());
            }
            // A removed mob is also reported as died, so a mob that leaves the level without dying
            // looks the same here.
            System.out.println(label(mob) + ": " + (mob.m_21224_() || mob.m_213877_() ? "died" : "still alive")
                    + " after " + hits + " hits (" + blocked + " blocked); loot " + loot + "; xp " + level.xpDrops.subList(xpBefore, level.xpDrops.size()));
        }

        System.out.println();
        System.out.println("Player: health " + player.m_21223_() + "/" + player.m_21233_() + ", effects " + effects(player));
        System.out.println("Explosions: " + level.explosions);
        System.out.println("Player sounds: " + count(level.soundsPlayed.stream().filter(s -> s.startsWith("notify")).toList()));
        // Tallies every packet logged on ACMNetwork.CHANNEL over the whole run, grouped by class
        // name.
        System.out.println("Packets the client received: " + count(ACMNetwork.CHANNEL.sentLog.stream().map(p -> p.getClass().getSimpleName()).toList()));
    }

    /**
     * Prints the server mob's name, tier, health and effects, then the tier read from the client
     * entity with the same m_19879_, so the two views can be compared; that line is skipped when
     * there is no mirror or the mirror lacks the data.
     */
    private static void describe(LivingEntity mob, ClientLevel client) {
        System.out.println();
        System.out.println(label(mob) + " shown as: " + (mob.getCustomName() == null ? "(plain name)" : mob.getCustomName().getString()));
        ACMMobData data = mob.getCapability(ACMCapability.INSTANCE).orElse(null);
        if (data != null) {
            System.out.println("  " + tier(data));
        }
        // m_21051_ can give null for a mob without this attribute, which is printed as -.
        AttributeInstance damage = mob.m_21051_(Attributes.f_22281_);
        System.out.println("  health " + mob.m_21223_() + "/" + mob.m_21233_() + ", attack damage " + (damage == null ? "-" : damage.m_22135_())
                + ", effects " + effects(mob));
        Entity mirror = client.m_6815_(mob.m_19879_());
        ACMMobData seen = mirror == null ? null : mirror.getCapability(ACMCapability.INSTANCE).orElse(null);
        if (seen != null) {
            System.out.println("  client sees: " + tier(seen));
        }
    }

    private static String tier(ACMMobData data) {
        // An empty material category marks a mob that was not tiered.
        if (data.getMaterialCategory().isEmpty()) return "untiered";
        return "tier " + data.getMaterialCategory() + " level " + data.getRomanLevel() + ", traits " + data.getActiveTraits();
    }

    /** A recorded sound without its position. */
    private static String soundName(String record) {
        // Records starting with notify are kept whole; any other record keeps only its first
        // space-separated word, so "a 1 2 3" becomes "a".
        return record.startsWith("notify") ? record : record.split(" ")[0];
    }

    private static String label(LivingEntity mob) {
        return ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()) + "#" + mob.m_19879_();
    }

    private static List<String> effects(LivingEntity entity) {
        List<String> out = new ArrayList<>();
        for (MobEffectInstance effect : entity.m_21220_()) out.add(effect.toString());
        return out;
    }

    private static Map<String, Integer> count(List<String> items) {
        // TreeMap keeps keys sorted, so output order is stable, and merge adds one per repeat, so
        // [b, a, b] gives {a=1, b=2}.
        Map<String, Integer> counts = new TreeMap<>();
        for (String item : items) counts.merge(item, 1, Integer::sum);
        return counts;
    }
}
