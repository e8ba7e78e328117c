// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a function of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T value);
}
