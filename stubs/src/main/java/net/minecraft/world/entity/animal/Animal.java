// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a passive animal that can be a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {

    private boolean baby;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_6863_(boolean baby) {
        this.baby = baby;
    }

    @Override
    protected int getBaseExperience() {
        // Minecraft gives an adult 1 to 3.
        return baby ? 0 : 1;
    }
}
