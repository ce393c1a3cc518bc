/*
 * Spawns drifting ambient particles in open air around the local player at the end of each client
 * tick. Config switches and a per-dimension toggle come first. Only every fourth qualifying tick
 * does work, and it then makes three attempts. Each attempt goes ahead with probability equal to
 * the clamped density. It picks a point on a ring around the player and a height near them, and it
 * requires empty blocks at that point and just below it. The enabled particle types then spawn
 * there, each with its own extra chance.
 */
package org.lanbelix.pantheon.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lanbelix.pantheon.PantheonMod;
import org.lanbelix.pantheon.config.PantheonClientConfig;

@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, value = Dist.CLIENT)
public class AmbientParticlesClient {
    private static final Random RNG = new Random();
    /**
     * This is incremented only by ticks that pass the checks above. After it overflows past
     * Integer.MAX_VALUE, the negative values still hit 0 on every fourth increment, because 2^32
     * is a multiple of 4.
     */
    private static int throttle = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!PantheonClientConfig.AMBIENT_PARTICLES_ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        if (level == null || player == null) return;
        // Dimension toggles
        if (level.m_46472_() == Level.f_46428_ && !PantheonClientConfig.PARTICLES_OVERWORLD.get()) return;
        if (level.m_46472_() == Level.f_46429_ && !PantheonClientConfig.PARTICLES_NETHER.get()) return;
        if (level.m_46472_() == Level.f_46430_ && !PantheonClientConfig.PARTICLES_END.get()) return;

        // Very light throttle to avoid excessive spawning
        if ((++throttle % 4) != 0) return;

        double density = Mth.m_14008_(PantheonClientConfig.AMBIENT_PARTICLE_DENSITY.get(), 0.0, 1.0);
        // Unlike density, radius is used as configured with no clamp.
        int radius = PantheonClientConfig.AMBIENT_PARTICLE_RADIUS.get();
        int attempts = 3; // per tick trial count

        // The throttle counter has already advanced, so a zero density still consumes its
        // every-fourth-tick slot.
        if (density <= 0.0) return;

        Vec3 base = player.m_20182_();
        for (int i = 0; i < attempts; i++) {
            // A density of 0.5 gives about 1.5 attempts per active tick, out of 3.
            if (RNG.nextDouble() > density) continue;
            double ang = RNG.nextDouble() * Math.PI * 2.0;
            // The horizontal distance runs from 0.3 to 1.0 of radius. With radius 16 that is 4.8
            // to 16 blocks, so nothing spawns right on the player.
            double r = (0.3 + RNG.nextDouble() * 0.7) * radius;
            int x = Mth.m_14107_(base.f_82479_ + Math.cos(ang) * r);
            int z = Mth.m_14107_(base.f_82481_ + Math.sin(ang) * r);
            // Try to find a reasonable y near player (8 blocks below to 14 blocks above)
            int yMin = Math.max(level.m_141937_() + 10, Mth.m_14107_(base.f_82480_) - 8);
            int yMax = Math.min(level.m_151558_() - 10, Mth.m_14107_(base.f_82480_) + 14);
            // The random offset falls in [-8, 14). The result is then passed through m_14045_ with
            // yMin and yMax, which keep it at least 10 blocks inside the level's height limits.
            int y = Mth.m_14045_(Mth.m_14107_(base.f_82480_ + (RNG.nextDouble() * 22.0 - 8.0)), yMin, yMax);

            BlockPos pos = new BlockPos(x, y, z);
            if (!level.m_46859_(pos)) continue; // need an air pocket to place a particle
            // When the block above is not empty, the spot is skipped half the time rather than
            // always.
            if (!level.m_46859_(pos.m_7494_()) && RNG.nextBoolean()) continue; // prefer open space above

            // The block below must be air as well
            BlockPos below = pos.m_7495_();
            // Together with the check on pos, this confines particles to spots floating in air,
            // not resting on the ground.
            if (!level.m_46859_(below)) continue;

            // Spawn simple gentle particles only if toggled
            double px = x + RNG.nextDouble();
            double py = y + RNG.nextDouble();
            double pz = z + RNG.nextDouble();
            // The type checks are independent, so one spot can get several particles. Glow always
            // spawns when enabled, end rod spawns half the time and the leaf type a quarter of the
            // time.
            if (PantheonClientConfig.PARTICLE_TYPE_GLOW.get()) {
                level.m_7106_(ParticleTypes.f_175827_, px, py, pz, 0.0, 0.003 + RNG.nextDouble() * 0.004, 0.0);
            }
            if (PantheonClientConfig.PARTICLE_TYPE_ENDROD.get() && RNG.nextBoolean()) {
                level.m_7106_(ParticleTypes.f_123810_, px, py + 0.2, pz, (RNG.nextDouble() - 0.5) * 0.01, 0.004, (RNG.nextDouble() - 0.5) * 0.01);
            }
            if (PantheonClientConfig.PARTICLE_TYPE_LEAF.get() && RNG.nextInt(4) == 0) {
                level.m_7106_(ParticleTypes.f_175832_, px, py + 0.3, pz, 0.0, -0.002, 0.0);
            }
        }
    }
}
