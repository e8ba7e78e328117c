// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): small math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** floor */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    /** atan2(y, x) */
    public static double m_14136_(double y, double x) {
        // Exact here, while the game uses an approximation.
        return Math.atan2(y, x);
    }
}
