package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Cada pocos segundos coloca una telaraña en el bloque donde está cada jugador cercano.
 * Solo se coloca en bloques vacíos (aire), así nunca reemplaza terreno.
 */
public class TrapperTrait implements ACMTrait {
    @Override public String getId() { return "trapper"; }
    @Override public String getCategory() { return "maldicion"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // Client calls return here; blocks are placed only on the server.
        if (mob.m_9236_().f_46443_) return;

        // Level 1 throws every 140 ticks, level 5 or higher every 60.
        int interval = Math.max(60, 160 - (level * 20));
        // The interval never drops below 60, so the modulo never divides by zero.
        if (tick % interval != 0) return;

        // The radius grows one block per level; level 3 reaches 9 blocks beyond the bounding box.
        double radius = 6.0 + level;
        Level world = mob.m_9236_();
        List<Player> players = world.m_45976_(Player.class, mob.m_20191_().m_82400_(radius));

        // Tracks whether any web was placed, so the sound below plays at most once per throw.
        boolean placedAny = false;
        for (Player p : players) {
            // Creative and spectator players are never trapped.
            if (p.m_7500_() || p.m_5833_()) continue;

            // The block the player stands in; if it is not air, that player gets no web this
            // throw.
            BlockPos pos = p.m_20183_();
            // Solo en bloques vacíos: nunca se pisa un bloque existente
            if (world.m_8055_(pos).m_60795_()) {
                world.m_46597_(pos, Blocks.f_50033_.m_49966_());
                placedAny = true;

                if (world instanceof ServerLevel sl) {
                    // Particles appear only where a web was actually placed.
                    sl.m_8767_(ParticleTypes.f_123759_, p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), 8, 0.4, 0.4, 0.4, 0.02);
                }
            }
        }

        if (placedAny) {
            // A null player means no listener is excluded from the sound.
            world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12417_, SoundSource.HOSTILE, 1.0F, 0.6F);
        }
    }

    @Override
    public String getDescription() { return "Lanza telarañas a los jugadores cercanos cada pocos segundos, atrapándolos en el sitio. La frecuencia y el alcance escalan con el nivel."; }
}
