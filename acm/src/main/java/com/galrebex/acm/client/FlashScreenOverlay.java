package com.galrebex.acm.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The white screen flash started by FlashScreenPacket: drawn over the HUD at full strength when it
 * starts, fading out over its duration. Client only.
 */
@Mod.EventBusSubscriber(modid = "acm", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FlashScreenOverlay {

    /**
     * Static state, so one flash runs per client at a time; a new start() overwrites it rather
     * than stacking.
     */
    private static int flashTicks = 0;
    private static int flashDuration = 0;
    private static float flashIntensity = 0.0f;

    /**
     * A new flash replaces the current one only if it is brighter right now, so a weak far flash
     * never cuts a strong one short.
     */
    public static void start(int durationTicks, float intensity) {
        if (durationTicks <= 0 || intensity <= 0.0f) return;
        // Intensities above 1 are capped, so a value of 3.0 behaves as 1.0 and alpha never exceeds
        // 1.
        float clamped = Math.min(1.0f, intensity);
        // Example: a 1.0 flash over 20 ticks with 10 left has alpha 0.5. A new 0.4 flash is
        // ignored; a new 0.6 flash restarts the timer.
        if (clamped >= getAlpha()) {
            flashDuration = durationTicks;
            flashTicks = durationTicks;
            flashIntensity = clamped;
        }
    }

    public static int getFlashTicks() {
        return flashTicks;
    }

    /** 0 when no flash is showing; otherwise the intensity scaled by the ticks left. */
    public static float getAlpha() {
        if (flashTicks <= 0 || flashDuration <= 0) return 0.0f;
        // Example: intensity 0.8, 15 of 30 ticks left gives 0.8 * 15 / 30 = 0.4.
        return flashIntensity * flashTicks / flashDuration;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && flashTicks > 0) {
            // Counted only in the END phase, so the flash drops exactly one tick per client tick.
            flashTicks--;
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        float alpha = getAlpha();
        if (alpha <= 0.0f) return;

        // Example: alpha 0.5 gives (int) 127.5 = 127 = 0x7F, so the colour is 0x7FFFFFFF.
        GuiGraphics graphics = event.getGuiGraphics();
        // White (0xFFFFFF) with the alpha in the top byte.
        int color = ((int) (alpha * 255.0f) << 24) | 0xFFFFFF;
        graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(), color);
    }
}
