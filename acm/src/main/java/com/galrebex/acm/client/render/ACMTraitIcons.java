package com.galrebex.acm.client.render;

import java.util.HashMap;
import java.util.Map;

/**
 * One coloured symbol per trait category, shown before the tier in a tiered mob's name. The
 * icons are plain text (a section-sign colour code and a unicode symbol), so the server can build
 * the name and every client shows it without extra resources.
 */
public class ACMTraitIcons {

    /**
     * Written only by the static block below; after class initialisation the map is only read.
     */
    private static final Map<String, TraitIcon> ICONS = new HashMap<>();

    // Categories without an entry here get this plain white dot.
    private static final TraitIcon DEFAULT = new TraitIcon("\u00a7f", "\u2022");

    static {
        // Keys are the lower-case category names and are matched exactly. A category spelled
        // differently anywhere else silently gets the white dot.
        put("fuego", "\u00a76", "\u2668");          // orange hot springs
        put("hielo", "\u00a7b", "\u2744");          // aqua snowflake
        put("rayo", "\u00a7e", "\u26a1");           // yellow bolt
        put("veneno", "\u00a72", "\u2620");         // green skull
        // Veneno and wither share the skull symbol and differ only by colour.
        put("wither", "\u00a78", "\u2620");         // dark grey skull
        put("maldicion", "\u00a75", "\u263e");      // purple moon
        put("sangrado", "\u00a74", "\u2666");       // dark red drop
        put("plagado", "\u00a7a", "\u2623");        // light green biohazard
        put("defensa", "\u00a79", "\u26e8");        // blue shield
        put("evasion", "\u00a7f", "\u27b6");        // white arrow
        put("velocidad", "\u00a7b", "\u27a4");      // aqua arrowhead
        put("invisibilidad", "\u00a77", "\u25cc");  // grey dotted circle
        // This key holds an accented ó, so a caller passing "ilusion" without the accent falls
        // back to DEFAULT.
        put("ilusi\u00f3n", "\u00a7d", "\u25d0");        // pink half circle
        put("magico", "\u00a75", "\u2726");         // purple star
        put("sonido", "\u00a73", "\u266b");         // teal notes
        put("explosivo", "\u00a7c", "\u2738");      // red burst
        put("regeneracion", "\u00a7c", "\u2764");   // red heart
        put("invocacion", "\u00a75", "\u2720");     // purple cross
    }

    private static void put(String category, String colour, String symbol) {
        ICONS.put(category, new TraitIcon(colour, symbol));
    }

    public static TraitIcon getForCategory(String category) {
        if (category == null) return DEFAULT;
        // Lower-casing the argument lets "Fuego" match "fuego". Null or unknown categories both
        // return DEFAULT, never null.
        return ICONS.getOrDefault(category.toLowerCase(), DEFAULT);
    }

    /**
     * Both fields are final, so one icon can be shared by every mob name that uses it.
     */
    public static class TraitIcon {
        private final String colour;
        private final String symbol;

        public TraitIcon(String colour, String symbol) {
            this.colour = colour;
            this.symbol = symbol;
        }

        // Colour code then symbol, e.g. "§6♨"; the caller adds the separating space.
        public String getFormattedIcon() {
            return colour + symbol;
        }
    }
}
