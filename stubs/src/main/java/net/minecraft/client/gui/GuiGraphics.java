// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the 2D drawing surface of the HUD; it records fills instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final int width;
    private final int height;

    /** Stand-in record of each fill: "x1 y1 x2 y2 argb-hex". */
    public final List<String> fills = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** guiWidth */
    public int m_280182_() {
        return width;
    }

    /** guiHeight */
    public int m_280206_() {
        return height;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Records the corners as given, while Minecraft's fill swaps them into order.
        fills.add(x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }
}
