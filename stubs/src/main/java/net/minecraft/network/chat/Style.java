// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): colour of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    /** withColor */
    public Style m_131148_(TextColor newColor) {
        return new Style(newColor);
    }

    public Style withFormatting(ChatFormatting format) {
        return new Style(TextColor.fromFormatting(format));
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}
