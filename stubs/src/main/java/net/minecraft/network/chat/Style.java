// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): colour and formatting of chat text.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** withColor */
    public Style m_131148_(TextColor newColor) {
        return new Style(newColor, EnumSet.copyOf(withAll(formats)));
    }

    public Style withFormatting(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            return f_131099_;
        }
        if (format.isColor()) {
            return new Style(TextColor.fromFormatting(format), EnumSet.copyOf(withAll(formats)));
        }
        Set<ChatFormatting> next = EnumSet.copyOf(withAll(formats));
        next.add(format);
        return new Style(color, next);
    }

    private static Set<ChatFormatting> withAll(Set<ChatFormatting> set) {
        return set.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : set;
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats + "}";
    }
}
