// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): chat text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String translationKey;
    private final String literal;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String translationKey, String literal) {
        this.translationKey = translationKey;
        this.literal = literal;
    }

    /** append */
    public MutableComponent m_7220_(Component other) {
        siblings.add(other);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        // The new style holds only a colour taken from the format; Minecraft's withStyle merges
        // the format into the existing style and keeps its other settings.
        style = style.withFormatting(format);
        return this;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style newStyle) {
        style = newStyle;
        return this;
    }

    public String ownText() {
        return translationKey != null ? LangTable.translate(translationKey) : literal;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : siblings) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
