// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the § colour and format codes.
package net.minecraft;

/**
 * Only eight colours here; Minecraft's enum also has the other colours and formats such as BOLD.
 */
public enum ChatFormatting {
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF);

    private final char code;
    private final int rgb;

    ChatFormatting(char code, int rgb) {
        this.code = code;
        this.rgb = rgb;
    }

    public int rgb() {
        return rgb;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
