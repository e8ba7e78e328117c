// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T value);
}
