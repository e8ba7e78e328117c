// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): client events around drawing the HUD, carrying its drawing surface.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final GuiGraphics guiGraphics;

    public RenderGuiEvent(GuiGraphics guiGraphics, float partialTick) {
        // partialTick is dropped; Forge offers getPartialTick().
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics, float partialTick) {
            super(guiGraphics, partialTick);
        }
    }
}
