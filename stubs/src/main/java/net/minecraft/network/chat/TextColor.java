// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int rgb;
    private final String name;

    private TextColor(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    /** fromRgb */
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb, null);
    }

    static TextColor fromFormatting(ChatFormatting format) {
        return new TextColor(format.rgb(), format.name().toLowerCase());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor t && t.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return name != null ? name : String.format("#%06X", rgb);
    }
}
