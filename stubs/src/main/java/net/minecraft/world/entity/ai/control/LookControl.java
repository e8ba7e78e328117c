// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): turns a mob to look at a point or entity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {

    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** Faces the entity's eyes at once (the turn limits are accepted but not needed here). */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        mob.faceDirection(entity.m_20185_() - mob.m_20185_(), entity.m_20188_() - mob.m_20188_(), entity.m_20189_() - mob.m_20189_());
    }
}
