// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a player's per-item use cooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return ticksLeft.getOrDefault(item, 0) > 0;
    }

    public void m_41524_(Item item, int ticks) {
        if (ticks > 0) {
            ticksLeft.put(item, ticks);
        } else {
            ticksLeft.remove(item);
        }
    }

    public void tick() {
        Iterator<Map.Entry<Item, Integer>> it = ticksLeft.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, Integer> e = it.next();
            if (e.getValue() <= 1) {
                it.remove();
            } else {
                e.setValue(e.getValue() - 1);
            }
        }
    }
}
