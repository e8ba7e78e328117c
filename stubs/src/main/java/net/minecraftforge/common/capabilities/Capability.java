// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a capability key, one per captured type name.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
