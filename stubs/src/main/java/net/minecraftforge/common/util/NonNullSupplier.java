// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a supplier that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
