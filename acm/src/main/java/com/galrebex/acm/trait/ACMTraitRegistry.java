package com.galrebex.acm.trait;

import com.galrebex.acm.config.ACMConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

/**
 * Registro central de todos los rasgos (traits) del sistema ACM.
 * Selección aleatoria con filtrado por material y exclusividad de master traits.
 *
 * Materiales válidos (de menor a mayor rareza):
 *   Cobre → Hierro → Oro → Amatista → Esmeralda → Diamante → Netherite
 */
public final class ACMTraitRegistry {

    /**
     * Orden explícito de materiales de menor a mayor rareza.
     * Usado para la comparación de materiales en selectTraits.
     */
    private static final List<String> MATERIAL_ORDER = List.of(
            "cobre", "hierro", "oro", "amatista", "esmeralda", "diamante", "netherite"
    );

    /**
     * LinkedHashMap keeps registration order, so the pre-shuffle order is stable; registering a
     * second trait with the same id replaces the first.
     */
    private static final Map<String, ACMTrait> REGISTRY = new LinkedHashMap<>();

    /** Registra un rasgo en el registro central. */
    public static void register(ACMTrait trait) {
        REGISTRY.put(trait.getId(), trait);
    }

    public static void init() {
    }

    public static Optional<ACMTrait> get(String id) {
        return Optional.ofNullable(REGISTRY.get(id));
    }

    public static Collection<ACMTrait> all() {
        return Collections.unmodifiableCollection(REGISTRY.values());
    }

    /**
     * Selecciona N rasgos aleatorios para un material dado.
     *
     * Orden de materiales (de menor a mayor rareza):
     *   Cobre(0) < Hierro(1) < Oro(2) < Amatista(3) < Esmeralda(4) < Diamante(5) < Netherite(6)
     *
     * Un rasgo es elegible si su material máximo es igual o de menor rareza que el material dado.
     *
     * @param material  Nombre del material base (ej: "amatista").
     * @param count     Cantidad máxima de rasgos a seleccionar.
     * @param rng       Instancia de Random (recibida como parámetro).
     * @return Lista de IDs de rasgos seleccionados. Vacía si no hay elegibles.
     */
    public static List<String> selectTraits(String material, int count, Random rng) {
        // Lower-casing makes the material lookup case-insensitive; an unknown material returns an
        // empty list rather than failing.
        int materialIndex = MATERIAL_ORDER.indexOf(material.toLowerCase());
        if (materialIndex < 0) return Collections.emptyList();

        // Materiales de rareza igual o menor que el material actual
        List<String> allowedMaterials = MATERIAL_ORDER.subList(0, materialIndex + 1);

        // A trait is eligible when its own material index is at or below the given one; both
        // conditions express that, and traits with unknown materials are always left out. For
        // "oro" (index 2), traits capped at cobre, hierro or oro qualify.
        List<ACMTrait> pool = REGISTRY.values().stream()
                .filter(t -> {
                    String traitMax = t.getMaxMaterial().toLowerCase();
                    int traitMaxIndex = MATERIAL_ORDER.indexOf(traitMax);
                    return (traitMaxIndex >= 0 && allowedMaterials.contains(traitMax))
                            || (traitMaxIndex >= 0 && materialIndex >= traitMaxIndex);
                })
                .filter(t -> ACMConfig.COMMON.isTraitEnabled(t.getId()))
                .toList();

        if (pool.isEmpty()) return Collections.emptyList();

        // Barajar y seleccionar con filtrado de exclusividad
        List<ACMTrait> shuffled = new ArrayList<>(pool);
        // Shuffling with the supplied Random makes the selection reproducible for a seeded rng.
        Collections.shuffle(shuffled, rng);

        // A master trait and its own subtraits are mutually exclusive in one selection.
        Set<String> seekerSubtraits = Set.of("fire_seeker", "ice_seeker", "lightning_seeker",
                "shulker_seeker", "wither_seeker");
        Set<String> projectileSubtraits = Set.of("blazer", "ghastly", "frost_casting",
                "bolt_thrower", "draconic", "wither_caster");
        Set<String> minionSubtraits = Set.of("infested", "parasitic", "oozing",
                "magmatic", "necromancer", "beekeeper", "evoker", "fang_caster",
                "pufferfish", "leporine");

        List<String> selected = new ArrayList<>();
        for (ACMTrait t : shuffled) {
            // Stops at count; a count of zero or less returns an empty list.
            if (selected.size() >= count) break;
            String id = t.getId();

            // A subtrait is skipped once its master is already chosen.
            boolean excluded =
                    (seekerSubtraits.contains(id) && selected.contains("seeker_master")) ||
                    (projectileSubtraits.contains(id) && selected.contains("projectile_master")) ||
                    (minionSubtraits.contains(id) && selected.contains("minion_master"));
            if (excluded) continue;

            // When a master arrives after its subtraits, those subtraits are removed, so the
            // result can end up shorter than count even with candidates left. For example with
            // count 3, picking fire_seeker, ice_seeker, then seeker_master yields just one id.
            if (id.equals("seeker_master")) {
                selected.removeAll(seekerSubtraits);
            } else if (id.equals("projectile_master")) {
                selected.removeAll(projectileSubtraits);
            } else if (id.equals("minion_master")) {
                selected.removeAll(minionSubtraits);
            }

            selected.add(id);
        }
        return selected;
    }

    /**
     * Selecciona N rasgos aleatorios para un material dado.
     * Solo rasgos cuyo max sea EXACTAMENTE igual al material actual.
     * Úsese cuando se necesita filtrado estricto por material específico.
     */
    public static List<String> selectTraitsStrict(String material, int count, Random rng) {
        // Only traits whose max material equals the given one, ignoring case; an unknown material
        // simply matches nothing.
        List<ACMTrait> pool = REGISTRY.values().stream()
                .filter(t -> t.getMaxMaterial().equalsIgnoreCase(material))
                .filter(t -> ACMConfig.COMMON.isTraitEnabled(t.getId()))
                .toList();

        if (pool.isEmpty()) return Collections.emptyList();

        List<ACMTrait> shuffled = new ArrayList<>(pool);
        // The exclusivity rules below mirror selectTraits and must be kept in step with it.
        Collections.shuffle(shuffled, rng);

        Set<String> seekerSubtraits = Set.of("fire_seeker", "ice_seeker", "lightning_seeker",
                "shulker_seeker", "wither_seeker");
        Set<String> projectileSubtraits = Set.of("blazer", "ghastly", "frost_casting",
                "bolt_thrower", "draconic", "wither_caster");
        Set<String> minionSubtraits = Set.of("infested", "parasitic", "oozing",
                "magmatic", "necromancer", "beekeeper", "evoker", "fang_caster",
                "pufferfish", "leporine");

        List<String> selected = new ArrayList<>();
        for (ACMTrait t : shuffled) {
            if (selected.size() >= count) break;
            String id = t.getId();

            boolean excluded =
                    (seekerSubtraits.contains(id) && selected.contains("seeker_master")) ||
                    (projectileSubtraits.contains(id) && selected.contains("projectile_master")) ||
                    (minionSubtraits.contains(id) && selected.contains("minion_master"));
            if (excluded) continue;

            if (id.equals("seeker_master")) {
                selected.removeAll(seekerSubtraits);
            } else if (id.equals("projectile_master")) {
                selected.removeAll(projectileSubtraits);
            } else if (id.equals("minion_master")) {
                selected.removeAll(minionSubtraits);
            }

            selected.add(id);
        }
        return selected;
    }

    private ACMTraitRegistry() {}
}
