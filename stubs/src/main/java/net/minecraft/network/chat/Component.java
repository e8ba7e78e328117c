// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a piece of chat text (literal or translated).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent(null, "");
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, null);
    }
}
