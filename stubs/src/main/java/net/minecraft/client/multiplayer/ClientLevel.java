// Stand-in for Minecraft 1.20.1's ClientLevel: sees the server level's blocks; particles and sounds print a line.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Unlike Minecraft, chunks are read straight from the server level, and sounds and particles only
 * print a line instead of playing or drawing.
 */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), server.m_141937_(), server.m_141928_());
        this.server = server;
    }

    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return server.m_6325_(chunkX, chunkZ);
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        System.out.printf("[sound] %s (%s, volume %.2f, pitch %.2f) at %.1f %.1f %.1f%n", sound, source, volume, pitch, x, y, z);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        System.out.printf("[particle] %s at %.1f %.1f %.1f%n", particle, x, y, z);
    }
}
