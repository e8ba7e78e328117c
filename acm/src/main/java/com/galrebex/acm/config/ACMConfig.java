/*
 * Declares the mod's common Forge configuration as one spec whose entries fall under the general,
 * materials, levels and traits categories, with a nested category for each mineral tier. The
 * static initializer hands a fresh builder to the Common constructor through configure, which
 * fills the Common object's value handles and also produces the finished spec, so SPEC and COMMON
 * always describe the same entries. Common defines the general settings first, then creates seven
 * MaterialConfig objects that each push and pop their own sub-category, then the Roman level
 * weights and the per-trait switches. Other code reads settings through the public value handles
 * or through the two lookups, isTraitEnabled for trait ids and getMaterialConfig for tier names.
 */
package com.galrebex.acm.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLLoader;

import org.apache.commons.lang3.tuple.Pair;

public class ACMConfig {

    /**
     * The built spec that carries the file layout, defaults, comments and allowed ranges of every
     * entry defined in Common; it comes from the same builder run as COMMON.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Holds the value handles the rest of the mod reads settings through; it is assigned once, in
     * the static block, together with SPEC.
     */
    public static final Common COMMON;

    static {
        // configure runs Common::new against this builder before building it, so every define call
        // inside the Common constructor ends up in the spec; the returned pair keeps the Common on
        // the left and the spec on the right, which is why the two assignments below read opposite
        // sides.
        Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    /**
     * Groups every common setting; its constructor is the only place entries are defined, and the
     * order of define calls there is the order in which categories and keys are laid out in the
     * spec.
     */
    public static class Common {
        public final ForgeConfigSpec.BooleanValue enabled;
        public final ForgeConfigSpec.BooleanValue showTierName;
        public final ForgeConfigSpec.BooleanValue enableParticles;
        /**
         * Entries are only checked to be String objects by the validator given at definition, so
         * the text of each entry is not checked against any dimension id format here.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensionBlacklist;
        /**
         * Bounded to 0.0 through 100.0 at definition, with 3.0 as the default.
         */
        public final ForgeConfigSpec.DoubleValue xpMultiplier;

        // Tiers
        public final MaterialConfig cobre;
        /**
         * Each tier field holds a MaterialConfig whose entries sit under materials followed by the
         * lowercase Spanish key passed to its constructor; that same key is what getMaterialConfig
         * matches.
         */
        public final MaterialConfig hierro;
        public final MaterialConfig oro;
        public final MaterialConfig esmeralda;
        public final MaterialConfig diamante;
        public final MaterialConfig netherite;
        public final MaterialConfig amatista;

        // Tier-Level
        public final ForgeConfigSpec.IntValue maxRomanLevel;
        public final ForgeConfigSpec.IntValue weightLevel1;
        public final ForgeConfigSpec.IntValue weightLevel2;
        public final ForgeConfigSpec.IntValue weightLevel3;
        public final ForgeConfigSpec.IntValue weightLevel4;
        public final ForgeConfigSpec.IntValue weightLevel5;
        public final ForgeConfigSpec.IntValue weightLevel6;
        public final ForgeConfigSpec.IntValue weightLevel7;
        public final ForgeConfigSpec.IntValue weightLevel8;
        public final ForgeConfigSpec.IntValue weightLevel9;
        public final ForgeConfigSpec.IntValue weightLevel10;

        // Traits
        public final ForgeConfigSpec.BooleanValue traitRegenerator;
        /**
         * One switch per trait, each defined under a snake_case key that isTraitEnabled repeats as
         * a case label, so renaming a key means changing both the define call and the matching
         * case.
         */
        public final ForgeConfigSpec.BooleanValue traitSpeedy;
        public final ForgeConfigSpec.BooleanValue traitLeech;
        public final ForgeConfigSpec.BooleanValue traitFireSkin;
        public final ForgeConfigSpec.BooleanValue traitPoisonous;
        public final ForgeConfigSpec.BooleanValue traitWeakening;
        public final ForgeConfigSpec.BooleanValue traitRevived;
        public final ForgeConfigSpec.BooleanValue traitNinja;
        public final ForgeConfigSpec.BooleanValue traitTenacious;
        public final ForgeConfigSpec.BooleanValue traitFreezing;
        public final ForgeConfigSpec.BooleanValue traitBleeding;
        public final ForgeConfigSpec.BooleanValue traitIceSeeker;
        public final ForgeConfigSpec.BooleanValue traitBerserker;
        public final ForgeConfigSpec.BooleanValue traitDashing;
        public final ForgeConfigSpec.BooleanValue traitTrapper;
        public final ForgeConfigSpec.BooleanValue traitLauncher;
        public final ForgeConfigSpec.BooleanValue traitUnyielding;
        public final ForgeConfigSpec.BooleanValue traitUnstable;
        public final ForgeConfigSpec.BooleanValue traitArrowStorm;
        public final ForgeConfigSpec.BooleanValue traitBlazer;
        public final ForgeConfigSpec.BooleanValue traitGhastly;
        public final ForgeConfigSpec.BooleanValue traitFrostCasting;
        public final ForgeConfigSpec.BooleanValue traitStorm;
        public final ForgeConfigSpec.BooleanValue traitWithering;
        public final ForgeConfigSpec.BooleanValue traitDrain;
        public final ForgeConfigSpec.BooleanValue traitLightningSeeker;
        public final ForgeConfigSpec.BooleanValue traitEnder;
        public final ForgeConfigSpec.BooleanValue traitCloaked;
        public final ForgeConfigSpec.BooleanValue traitConfusing;
        public final ForgeConfigSpec.BooleanValue traitBlinding;
        public final ForgeConfigSpec.BooleanValue traitParalyzing;
        public final ForgeConfigSpec.BooleanValue traitBulwark;
        public final ForgeConfigSpec.BooleanValue traitShielding;
        public final ForgeConfigSpec.BooleanValue traitDeflecting;
        public final ForgeConfigSpec.BooleanValue traitDisarming;
        public final ForgeConfigSpec.BooleanValue traitInfested;
        public final ForgeConfigSpec.BooleanValue traitParasitic;
        public final ForgeConfigSpec.BooleanValue traitOozing;
        public final ForgeConfigSpec.BooleanValue traitMagmatic;
        public final ForgeConfigSpec.BooleanValue traitPufferfish;
        public final ForgeConfigSpec.BooleanValue traitShulkerSeeker;
        public final ForgeConfigSpec.BooleanValue traitFireSeeker;
        public final ForgeConfigSpec.BooleanValue traitVolatil;
        public final ForgeConfigSpec.BooleanValue traitWitherCaster;
        public final ForgeConfigSpec.BooleanValue traitDraconic;
        public final ForgeConfigSpec.BooleanValue traitTridentThrower;
        public final ForgeConfigSpec.BooleanValue traitInfernalAura;
        public final ForgeConfigSpec.BooleanValue traitBlizzard;
        public final ForgeConfigSpec.BooleanValue traitBoltThrower;
        public final ForgeConfigSpec.BooleanValue traitPlagued;
        public final ForgeConfigSpec.BooleanValue traitDampening;
        public final ForgeConfigSpec.BooleanValue traitNecromancer;
        public final ForgeConfigSpec.BooleanValue traitBeekeeper;
        public final ForgeConfigSpec.BooleanValue traitEvoker;
        public final ForgeConfigSpec.BooleanValue traitFangCaster;
        public final ForgeConfigSpec.BooleanValue traitIllusionist;
        public final ForgeConfigSpec.BooleanValue traitKaminoan;
        public final ForgeConfigSpec.BooleanValue traitLeporine;
        public final ForgeConfigSpec.BooleanValue traitVengeful;
        public final ForgeConfigSpec.BooleanValue traitFatiguing;
        public final ForgeConfigSpec.BooleanValue traitWitherSeeker;
        public final ForgeConfigSpec.BooleanValue traitGuardianLaser;
        public final ForgeConfigSpec.BooleanValue traitUndying;
        public final ForgeConfigSpec.BooleanValue traitRepulsor;
        public final ForgeConfigSpec.BooleanValue traitMagnetic;
        public final ForgeConfigSpec.BooleanValue traitAdaptive;
        public final ForgeConfigSpec.BooleanValue traitSplitter;
        public final ForgeConfigSpec.BooleanValue traitSeekerMaster;
        public final ForgeConfigSpec.BooleanValue traitProjectileMaster;
        public final ForgeConfigSpec.BooleanValue traitMinionMaster;
        public final ForgeConfigSpec.BooleanValue traitSonicBoom;
        public final ForgeConfigSpec.BooleanValue traitFinalFlash;
        public final ForgeConfigSpec.BooleanValue traitUltimateFinalFlash;

        /**
         * Must define every final field exactly once, as the language requires; the push and pop
         * calls here and in MaterialConfig build the category path, so each push is closed by a
         * pop before the next category opens.
         */
        public Common(ForgeConfigSpec.Builder builder) {
            // Everything defined until the pop below is stored under the general category.
            builder.push("general");
            // The comment text attaches to the next define call, which is why each comment call is
            // chained directly onto its define.
            enabled = builder.comment("Activa o desactiva el sistema de traits globalmente.")
                    .define("enabled", true);
            showTierName = builder.comment("Muestra el rango (tier) en el nombre del mob.")
                    .define("showTierName", true);
            enableParticles = builder.comment("Activa las partículas visuales constantes de los auras de los mobs (Desactivar para ganar FPS).")
                    .define("enableParticles", true);
            // The path is a one-element list holding the key, the default supplier returns a new
            // empty list, and the allow-empty variant keeps an empty list valid, so by default no
            // dimension is excluded.
            dimensionBlacklist = builder.comment("Lista de dimensiones prohibidas. En estas dimensiones no aparecerán mobs mutados.\nPara añadir varias, separa por comas. (Ejemplo: [\"minecraft:the_end\", \"minecraft:the_nether\"]).")
                    .defineListAllowEmpty(Collections.singletonList("dimensionBlacklist"), ArrayList::new, obj -> obj instanceof String);
            // Each string passed to comment becomes its own line of the entry's comment; the range
            // 0.0 to 100.0 lets a value of 0.0 be stored.
            xpMultiplier = builder.comment(
                            "Multiplicador de Experiencia (XP) extra que sueltan los mobs con traits.",
                            "1.0 = XP Extra Normal (Sin buff)",
                            "2.0 = Doble de XP Extra",
                            "3.0 = Triple de XP Extra (Valor por defecto)")
                    .defineInRange("xpMultiplier", 3.0, 0.0, 100.0);

            // Kept between 1 and 10 with a default of 5; the upper bound matches the ten level
            // weight fields defined in the levels category.
            maxRomanLevel = builder.comment("Nivel Romano máximo alcanzable (por defecto 5, máximo recomendado 10).")
                    .defineInRange("maxRomanLevel", 5, 1, 10);
            // Closes general so the guide comment and the materials category below are not nested
            // inside it.
            builder.pop();

            // This comment is still pending when push("materials") runs next, so it becomes the
            // comment of the materials category itself, which is the place each tier's dropItem
            // comment points readers to.
            builder.comment(
                    "===========================================================",
                    "=== GUIA DE LOOT POOLS (Presupuesto de Drops) ===",
                    "===========================================================",
                    "Funciona como un sorteo estilo RPG en los tiers minerales.",
                    "1. Al morir, el mob genera un 'Presupuesto' equivalente a (0 a Nivel Romano). Máx 0 a 5. (Niveles > 5 dan bono extra).",
                    "2. La ruleta gira y elige un ítem al azar de su lista de 'dropItem'.",
                    "3. Si el ítem tiene encantamientos (;), solo da 1 unidad y gasta 1 punto del presupuesto.",
                    "4. Si es un ítem normal (ej. hierro), tira al azar una cantidad y gasta el presupuesto en él.",
                    "5. Si sobra presupuesto, ¡la ruleta vuelve a girar por otro ítem distinto!",
                    "",
                    "*** NOMENCLATURA CORRECTA DE ITEMS ***",
                    "Asegúrate de escribirlos siempre entre comillas y dentro de los corchetes [].",
                    "- Item Normal: \"mod_id:nombre_del_item\" (Ej: \"minecraft:iron_ingot\", \"minecraft:apple\")",
                    "- Item Encantado: \"item_id;ench_id;nivel\" (Ej: \"minecraft:enchanted_book;minecraft:sharpness;5\")",
                    "Ejemplo de lista completa: dropItem = [\"minecraft:iron_ingot\", \"minecraft:enchanted_book;minecraft:sharpness;5\"]",
                    "==========================================================="
            );
            // Every MaterialConfig built until the matching pop nests its own category inside
            // materials, giving paths such as materials.cobre.weight.
            builder.push("materials");

            // Los pesos por defecto cambian si el mod "dtm" está cargado
            boolean isDtmLoaded = FMLLoader.getLoadingModList().getModFileById("dtm") != null;

            // Both default sets add up to the same total of 1250: with dtm 607+303+152+91+61+30+6,
            // without it 654+327+164+0+65+33+7, so the dtm set frees room for amethyst by trimming
            // the other tiers while keeping copper at about twice iron (607 to 303, 654 to 327).
            int defCopperWeight = isDtmLoaded ? 607 : 654;
            int defIronWeight   = isDtmLoaded ? 303 : 327;
            int defGoldWeight   = isDtmLoaded ? 152 : 164;
            // Without dtm amethyst defaults to 0, so out of the box it has no share of the tier
            // weights until a user raises it.
            int defAmethystWeight = isDtmLoaded ? 91  : 0;
            int defEmeraldWeight= isDtmLoaded ? 61  : 65;
            int defDiamondWeight= isDtmLoaded ? 30  : 33;
            int defNetheriteWeight = isDtmLoaded ? 6 : 7;

            // Arguments are the category key, the default display name, the default weight, the
            // health multiplier, the damage multiplier and the spawner default; multipliers rise
            // with the tier, from 1.2 and 1.1 for copper to 8.0 and 4.0 for netherite.
            cobre = new MaterialConfig(builder, "cobre", "Cobre", defCopperWeight, 1.2, 1.1, true);
            hierro = new MaterialConfig(builder, "hierro", "Hierro", defIronWeight, 1.5, 1.3, true);
            oro = new MaterialConfig(builder, "oro", "Oro", defGoldWeight, 2.0, 1.5, true);
            esmeralda = new MaterialConfig(builder, "esmeralda", "Esmeralda", defEmeraldWeight, 3.0, 2.0, true);
            diamante = new MaterialConfig(builder, "diamante", "Diamante", defDiamondWeight, 5.0, 3.0, true);
            netherite = new MaterialConfig(builder, "netherite", "Netherite", defNetheriteWeight, 8.0, 4.0, true);
            // Amethyst is the only tier whose spawnerAllowed default is false, and it is built
            // last, so its category follows netherite in the file even though its multipliers sit
            // between gold and emerald.
            amatista = new MaterialConfig(builder, "amatista", "Amatista", defAmethystWeight, 2.5, 1.75, false);
            builder.pop();

            // Level weights live in their own category, separate from the tier weights above.
            builder.push("levels");
            builder.comment("Pesos (probabilidades) para determinar el Nivel Romano (I al X) que define la cantidad de traits del mob");
            weightLevel1 = builder.defineInRange("weightLevel1", 1000, 0, 10000);
            weightLevel2 = builder.defineInRange("weightLevel2", 400, 0, 10000);
            weightLevel3 = builder.defineInRange("weightLevel3", 100, 0, 10000);
            weightLevel4 = builder.defineInRange("weightLevel4", 20, 0, 10000);
            weightLevel5 = builder.defineInRange("weightLevel5", 5, 0, 10000);
            // Levels VI to X default to 0, so with the shipped values they get no weight until
            // raised, even when maxRomanLevel is set above 5.
            weightLevel6 = builder.comment("Probabilidad para nivel VI (0 por defecto)").defineInRange("weightLevel6", 0, 0, 10000);
            weightLevel7 = builder.comment("Probabilidad para nivel VII (0 por defecto)").defineInRange("weightLevel7", 0, 0, 10000);
            weightLevel8 = builder.comment("Probabilidad para nivel VIII (0 por defecto)").defineInRange("weightLevel8", 0, 0, 10000);
            weightLevel9 = builder.comment("Probabilidad para nivel IX (0 por defecto)").defineInRange("weightLevel9", 0, 0, 10000);
            weightLevel10 = builder.comment("Probabilidad para nivel X (0 por defecto)").defineInRange("weightLevel10", 0, 0, 10000);
            // Closes levels before the traits category opens.
            builder.pop();

            // Every trait switch below is stored under the traits category.
            builder.push("traits");
            builder.comment("Habilita o deshabilita los traits individuales del mod. Si un trait esta en false, ningun mob podra obtenerlo.");

            builder.comment("--- POOL DE COBRE ---");
            // Each trait key is the snake_case form that isTraitEnabled matches; the capitalised
            // name at the start of the comment is only text.
            traitRegenerator = builder.comment("Regenerator: Cura pasivamente al mob cada segundo.").define("regenerator", true);
            traitSpeedy = builder.comment("Speedy: Velocidad pasiva aumentada.").define("speedy", true);
            traitLeech = builder.comment("Leech: Otorga Robo de vida o Sanguijuela. Recupera vida al infligir daño físico.").define("leech", true);
            traitFireSkin = builder.comment("Fire Skin: Mecánica de Thorns ardientes. Quema a quienes ataque o lo ataquen.").define("fire_skin", true);
            traitPoisonous = builder.comment("Poisonous: Efecto On-Hit. Aplica Veneno al objetivo.").define("poisonous", true);
            traitWeakening = builder.comment("Weakening: Efecto On-Hit. Aplica Debilidad al objetivo.").define("weakening", true);

            builder.comment("--- POOL DE HIERRO ---");
            // Revived and Tenacious are separate switches, so either can be disabled on its own.
            traitRevived = builder.comment("Revived: Una segunda oportunidad clásica. Se cura al 100% de su vida al morir por primera vez.").define("revived", true);
            traitNinja = builder.comment("Ninja: Teletransporte proactivo periódico a la espalda del objetivo.").define("ninja", true);
            traitTenacious = builder.comment("Tenacious: Similar a Revived, pero devuelve el 50% de su vida máxima.").define("tenacious", true);
            traitFreezing = builder.comment("Freezing: Efecto On-Hit. Sumará Ticks de Congelación a tu personaje.").define("freezing", true);
            traitBleeding = builder.comment("Bleeding: Efecto On-Hit. Aplica un sangrado persistente que causa daño mágico.").define("bleeding", true);
            traitIceSeeker = builder.comment("Ice Seeker: Variante de hielo del Fire Seeker. Congela al impactar.").define("ice_seeker", true);
            traitBerserker = builder.comment("Berserker: Fuerza y Velocidad extremas al bajar del 50% HP.").define("berserker", true);
            traitDashing = builder.comment("Dashing: Salta hacia el objetivo si es atacado a distancia.").define("dashing", true);
            traitTrapper = builder.comment("Trapper: Lanza telarañas a los jugadores cercanos cada pocos segundos.").define("trapper", true);
            traitLauncher = builder.comment("Launcher: El primer ataque físico envía al objetivo por los aires.").define("launcher", true);
            traitUnyielding = builder.comment("Unyielding: Habilita este trait.").define("unyielding", true);
            traitUnstable = builder.comment("Unstable: Explota infligiendo puro daño físico sin alterar el terreno.").define("unstable", true);
            traitArrowStorm = builder.comment("Arrow Storm: Dispara ráfagas o patrones crecientes de flechas al objetivo.").define("arrow_storm", true);

            builder.comment("--- POOL DE ORO ---");
            traitBlazer = builder.comment("Blazer: Habilita este trait.").define("blazer", true);
            traitGhastly = builder.comment("Ghastly: Artillería pesada. Dispara enormes bolas de fuego del Ghast sin romper el terreno.").define("ghastly", true);
            traitFrostCasting = builder.comment("Frost Casting: Dispara periódicamente una Bola de Nieve. Aplica Lentitud y Congelación.").define("frost_casting", true);
            traitStorm = builder.comment("Storm: Invoca un rayo directo sobre el jugador. Inmunidad nativa a rayos.").define("storm", true);
            traitWithering = builder.comment("Withering: Efecto On-Hit. Aplica Wither al objetivo.").define("withering", true);
            traitDrain = builder.comment("Drain: Efecto On-Hit. Limpia buffs positivos y cura al mob.").define("drain", true);
            traitLightningSeeker = builder.comment("Lightning Seeker: Variante eléctrica del Fire Seeker. Invoca un rayo al impactar.").define("lightning_seeker", true);
            traitEnder = builder.comment("Ender: Se teletransporta para evadir el daño recibido.").define("ender", true);
            traitCloaked = builder.comment("Cloaked: Invisibilidad intermitente que oculta armadura.").define("cloaked", true);
            traitConfusing = builder.comment("Confusing: Habilita este trait.").define("confusing", true);
            traitBlinding = builder.comment("Blinding: Habilita este trait.").define("blinding", true);
            traitParalyzing = builder.comment("Paralyzing: Al golpear, inflige Lentitud de alto nivel.").define("paralyzing", true);
            traitBulwark = builder.comment("Bulwark: Habilita este trait.").define("bulwark", true);
            traitShielding = builder.comment("Shielding: Proporciona Corazones de Absorción periódicamente que actúan como escudo.").define("shielding", true);
            traitDeflecting = builder.comment("Deflecting: Bloquea completamente algunos ataques físicos.").define("deflecting", true);
            traitDisarming = builder.comment("Disarming: Aplica Cooldown al arma del jugador al recibir un golpe.").define("disarming", true);
            traitInfested = builder.comment("Infested: Genera Silverfish al recibir daño.").define("infested", true);
            traitParasitic = builder.comment("Parasitic: Genera Endermites al recibir daño.").define("parasitic", true);
            traitOozing = builder.comment("Oozing: Genera pequeños Slimes medianos que hacen daño.").define("oozing", true);
            traitMagmatic = builder.comment("Magmatic: Genera Magma Cubes medianos que hacen daño.").define("magmatic", true);
            traitPufferfish = builder.comment("Pufferfish: Lanza un Pez Globo venenoso al recibir daño y estalla en múltiples peces al morir.").define("pufferfish", true);
            traitShulkerSeeker = builder.comment("Shulker Seeker: Dispara proyectil Shulker guiado que levita al objetivo.").define("shulker_seeker", true);
            traitFireSeeker = builder.comment("Fire Seeker: Dispara un proyectil guiado que detona en una explosión de fuego.").define("fire_seeker", true);
            traitVolatil = builder.comment("Volatil: Habilita este trait.").define("volatil", true);
            traitWitherCaster = builder.comment("Wither Caster: Dispara calaveras Wither.").define("wither_caster", true);
            traitDraconic = builder.comment("Draconic: Dispara una bola de fuego de dragón, dejando aliento venenoso persistente.").define("draconic", true);
            traitTridentThrower = builder.comment("Trident Thrower: Dispara oleadas de tridentes letales.").define("trident_thrower", true);
            traitIllusionist = builder.comment("Illusionist: Se vuelve invisible e invoca espejismos visuales intangibles al recibir daño. Aplica ceguera a sus atacantes.").define("illusionist", true);
            traitKaminoan = builder.comment("Kaminoan: Se vuelve invisible e invoca clones reales frágiles para distraer al jugador y sus entidades.").define("kaminoan", true);

            builder.comment("--- POOL DE ESMERALDA ---");
            traitInfernalAura = builder.comment("Infernal Aura: Otorga inmunidad al fuego y despliega un aura de daño constante.").define("infernal_aura", true);
            traitBlizzard = builder.comment("Blizzard: Aura constante de partículas de nieve. Acumula Ticks de Congelación.").define("blizzard", true);
            traitBoltThrower = builder.comment("Bolt Thrower: Dispara una Flecha Espectral. Desata una tormenta estacionaria de rayos.").define("bolt_thrower", true);
            traitPlagued = builder.comment("Plagued: Aura pasiva que envenena a jugadores cercanos.").define("plagued", true);
            traitDampening = builder.comment("Dampening: Otorga una altísima resistencia al daño de Proyectiles.").define("dampening", true);
            traitNecromancer = builder.comment("Necromancer: Invoca Zombies aliados periódicamente.").define("necromancer", true);
            traitBeekeeper = builder.comment("Beekeeper: Invoca abejas bebés enojadas con traits al recibir daño.").define("beekeeper", true);
            traitEvoker = builder.comment("Evoker: Invoca Vexes para acosar al jugador.").define("evoker", true);
            traitFangCaster = builder.comment("Fang Caster: Invoca colmillos en el suelo usando diferentes patrones.").define("fang_caster", true);
            traitLeporine = builder.comment("Leporine: Invoca conejos asesinos bebés enojados al recibir daño.").define("leporine", true);
            traitVengeful = builder.comment("Vengeful: Habilita este trait.").define("vengeful", true);
            traitFatiguing = builder.comment("Fatiguing: Habilita este trait.").define("fatiguing", true);
            traitWitherSeeker = builder.comment("Wither Seeker: Dispara una bala veloz que causa daño y Wither severo.").define("wither_seeker", true);
            traitGuardianLaser = builder.comment("Guardian Laser: Añade un guardián montado en la cabeza que dispara láseres destructivos.").define("guardian_laser", true);

            builder.comment("--- POOL DE DIAMANTE ---");
            // The diamond group starts here; as in the other groups, the only thing tying a trait
            // to a pool is the heading comment, not any code in this class.
            traitUndying = builder.comment("Undying: Reserva de Vidas/Tótems. Al morir, gasta 1 carga, cancela el daño letal y se cura.").define("undying", true);
            traitRepulsor = builder.comment("Repulsor: Aura repulsiva. Empuja constantemente a los jugadores lejanos.").define("repulsor", true);
            traitMagnetic = builder.comment("Magnetic: Aura de succión. Atrae lentamente a los jugadores hacia el mob.").define("magnetic", true);
            traitAdaptive = builder.comment("Adaptive: Habilita este trait.").define("adaptive", true);
            traitSplitter = builder.comment("Splitter: Al morir, se divide en dos clones con la mitad de nivel.").define("splitter", true);
            traitSeekerMaster = builder.comment("Seeker Master: Invoca tormentas imparables de múltiples balas mágicas guiadas.").define("seeker_master", true);
            traitProjectileMaster = builder.comment("Projectile Master: Invoca ráfagas de proyectiles devastadores constantemente.").define("projectile_master", true);
            traitMinionMaster = builder.comment("Minion Master: Genera enjambres masivos de diversas mascotas aliadas.").define("minion_master", true);
            traitSonicBoom = builder.comment("Sonic Boom: Lanza ondas de Warden destructivas que atraviesan armaduras.").define("sonic_boom", true);
            traitFinalFlash = builder.comment("Final Flash: Levita y detona en una explosión masiva sin dañar terreno.").define("final_flash", true);

            builder.comment("--- POOL DE NETHERITE ---");
            // This is the only trait whose default is false, so a fresh config keeps it off until
            // a user enables it.
            traitUltimateFinalFlash = builder.comment("Ultimate Final Flash: PELIGROSO. Detona en una explosión atómica que destruye el terreno dejando un cráter.").define("ultimate_final_flash", false);
            // Closes traits, the last category, leaving the builder at the root for the build done
            // by configure.
            builder.pop();
        }

        /**
         * Maps a trait id to the current value of its switch; the match is exact and
         * case-sensitive, unlike getMaterialConfig, so an id must use the lowercase snake_case key
         * given at definition.
         */
        public boolean isTraitEnabled(String id) {
            // A Java switch on a null String throws NullPointerException, so callers must pass a
            // non-null id.
            return switch (id) {
                case "regenerator" -> traitRegenerator.get();
                case "speedy" -> traitSpeedy.get();
                case "leech" -> traitLeech.get();
                case "fire_skin" -> traitFireSkin.get();
                case "poisonous" -> traitPoisonous.get();
                case "weakening" -> traitWeakening.get();
                case "revived" -> traitRevived.get();
                case "ninja" -> traitNinja.get();
                case "tenacious" -> traitTenacious.get();
                case "freezing" -> traitFreezing.get();
                case "bleeding" -> traitBleeding.get();
                case "ice_seeker" -> traitIceSeeker.get();
                case "berserker" -> traitBerserker.get();
                case "dashing" -> traitDashing.get();
                case "trapper" -> traitTrapper.get();
                case "launcher" -> traitLauncher.get();
                case "unyielding" -> traitUnyielding.get();
                case "unstable" -> traitUnstable.get();
                case "arrow_storm" -> traitArrowStorm.get();
                case "blazer" -> traitBlazer.get();
                case "ghastly" -> traitGhastly.get();
                case "frost_casting" -> traitFrostCasting.get();
                case "storm" -> traitStorm.get();
                case "withering" -> traitWithering.get();
                case "drain" -> traitDrain.get();
                case "lightning_seeker" -> traitLightningSeeker.get();
                case "ender" -> traitEnder.get();
                case "cloaked" -> traitCloaked.get();
                case "confusing" -> traitConfusing.get();
                case "blinding" -> traitBlinding.get();
                case "paralyzing" -> traitParalyzing.get();
                case "bulwark" -> traitBulwark.get();
                case "shielding" -> traitShielding.get();
                case "deflecting" -> traitDeflecting.get();
                case "disarming" -> traitDisarming.get();
                case "infested" -> traitInfested.get();
                case "parasitic" -> traitParasitic.get();
                case "oozing" -> traitOozing.get();
                case "magmatic" -> traitMagmatic.get();
                case "pufferfish" -> traitPufferfish.get();
                case "shulker_seeker" -> traitShulkerSeeker.get();
                case "fire_seeker" -> traitFireSeeker.get();
                case "volatil" -> traitVolatil.get();
                case "wither_caster" -> traitWitherCaster.get();
                case "draconic" -> traitDraconic.get();
                case "trident_thrower" -> traitTridentThrower.get();
                case "infernal_aura" -> traitInfernalAura.get();
                case "blizzard" -> traitBlizzard.get();
                case "bolt_thrower" -> traitBoltThrower.get();
                case "plagued" -> traitPlagued.get();
                case "dampening" -> traitDampening.get();
                case "necromancer" -> traitNecromancer.get();
                case "beekeeper" -> traitBeekeeper.get();
                case "evoker" -> traitEvoker.get();
                case "fang_caster" -> traitFangCaster.get();
                case "illusionist" -> traitIllusionist.get();
                case "kaminoan" -> traitKaminoan.get();
                case "leporine" -> traitLeporine.get();
                case "vengeful" -> traitVengeful.get();
                case "fatiguing" -> traitFatiguing.get();
                case "wither_seeker" -> traitWitherSeeker.get();
                case "guardian_laser" -> traitGuardianLaser.get();
                case "undying" -> traitUndying.get();
                case "repulsor" -> traitRepulsor.get();
                case "magnetic" -> traitMagnetic.get();
                case "adaptive" -> traitAdaptive.get();
                case "splitter" -> traitSplitter.get();
                case "seeker_master" -> traitSeekerMaster.get();
                case "projectile_master" -> traitProjectileMaster.get();
                case "minion_master" -> traitMinionMaster.get();
                case "sonic_boom" -> traitSonicBoom.get();
                case "final_flash" -> traitFinalFlash.get();
                case "ultimate_final_flash" -> traitUltimateFinalFlash.get();
                // Any id with no case here, including a misspelled one, is reported as enabled, so
                // a new trait stays on until a matching case and switch are added.
                default -> true;
            };
        }

        /**
         * Resolves a tier by its Spanish key; the seven cases match the seven tier fields built in
         * the constructor.
         */
        public MaterialConfig getMaterialConfig(String name) {
            // Lowercasing first lets "Cobre" or "COBRE" find the copper tier; a null name throws
            // NullPointerException on this call.
            return switch (name.toLowerCase()) {
                case "cobre" -> cobre;
                case "hierro" -> hierro;
                case "oro" -> oro;
                case "esmeralda" -> esmeralda;
                case "diamante" -> diamante;
                case "netherite" -> netherite;
                case "amatista" -> amatista;
                // An unknown name yields null rather than a default tier, so callers must check
                // the result before reading its values.
                default -> null;
            };
        }
    }

    /**
     * Bundles the per-tier settings; each instance owns one sub-category and is created only from
     * the Common constructor while the materials category is open.
     */
    public static class MaterialConfig {
        public final ForgeConfigSpec.ConfigValue<String> displayName;
        public final ForgeConfigSpec.IntValue weight;
        public final ForgeConfigSpec.DoubleValue healthMultiplier;
        public final ForgeConfigSpec.DoubleValue damageMultiplier;
        public final ForgeConfigSpec.BooleanValue spawnerAllowed;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dropItem;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklist;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> whitelist;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> minTierList;

        /**
         * The constructor defines nine entries inside its own category; the caller must have the
         * parent category pushed, because the path of each entry is built from whatever categories
         * are open on the builder at that moment.
         */
        public MaterialConfig(ForgeConfigSpec.Builder builder, String name, String def, int w, double hp, double dmg, boolean spawnerDefault) {
            // Opens the tier's category, closed by the pop at the end, so the builder returns to
            // materials for the next tier.
            builder.push(name);
            // A free string with the given default and no validator, so any text is accepted as
            // the display name.
            displayName = builder.define("displayName", def);
            // Kept between 0 and 10000, the same bounds used for the level weights.
            weight = builder.defineInRange("weight", w, 0, 10000);
            // Both multipliers have a floor of 1.0, so the config cannot make a tier weaker than
            // its base values, and a ceiling of 100.0.
            healthMultiplier = builder.defineInRange("healthMultiplier", hp, 1.0, 100.0);
            damageMultiplier = builder.defineInRange("damageMultiplier", dmg, 1.0, 100.0);

            // The default comes from the spawnerDefault argument, which is true for six tiers and
            // false for amatista.
            spawnerAllowed = builder.comment("Permite que mobs generados desde un Spawner o Trial Spawner obtengan este tier.")
                    .define("spawnerAllowed", spawnerDefault);

            // Accepts an empty list as valid and defaults to one; the only check on entries is
            // that each is a String, so the item and enchantment format explained in the guide is
            // not verified when the file loads.
            dropItem = builder.comment(
                            "Lista de recompensas (Loot Pool).",
                            "Dejar la lista vacía [] para no dropear nada.",
                            "Lee la GUIA DE LOOT POOLS en la categoría general [materials] (arriba del todo) para aprender la nomenclatura correcta y cómo funciona el sistema.")
                    .defineListAllowEmpty(Collections.singletonList("dropItem"), ArrayList::new, obj -> obj instanceof String);

            // Whitelist is assigned before blacklist, so its entry appears first in the tier's
            // category even though the field is declared after blacklist.
            whitelist = builder.comment("Lista Blanca (Always). Si la entidad está aquí, SIEMPRE obtendrá este tier ignorando probabilidades.\nPara añadir varios, separa por comas. (Ejemplo: [\"minecraft:skeleton\", \"minecraft:creeper\"]).")
                    .defineListAllowEmpty(Collections.singletonList("whitelist"), ArrayList::new, obj -> obj instanceof String);

            // Defaults to an empty list, meaning no entity is excluded from this tier until
            // entries are added.
            blacklist = builder.comment("Lista Negra. Si el mob está aquí, NUNCA obtendrá este tier mineral. Útil para excluir jefes vanilla.\nPara añadir varios, separa por comas. (Ejemplo: [\"minecraft:zombie\", \"minecraft:wither\"]).")
                    .defineListAllowEmpty(Collections.singletonList("blacklist"), ArrayList::new, obj -> obj instanceof String);

            // Same list shape and validator as the other lists here: a one-element key path, an
            // empty default and a String-only check on each entry.
            minTierList = builder.comment("Tier Mínimo. Lista de entidades.\nSi el mob está aquí, obtendrá como MÍNIMO este tier mineral o uno superior. Nunca uno inferior y nunca será un mob normal vanilla.\nPara añadir varios, separa por comas. (Ejemplo: [\"minecraft:wither\", \"minecraft:warden\"]).")
                    .defineListAllowEmpty(Collections.singletonList("minTierList"), ArrayList::new, obj -> obj instanceof String);

            // Closes the tier category opened by push(name); leaving it out would nest every later
            // tier and category inside this one.
            builder.pop();
        }
    }
}
