// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the set of loaded mod ids.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static volatile ModList current = new ModList(Set.of());

    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = Collections.unmodifiableSet(new LinkedHashSet<>(modIds));
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    /**
     * Forge has no such setter. This replaces what get() returns.
     */
    public static void setLoaded(Set<String> modIds) {
        current = new ModList(modIds);
    }
}
