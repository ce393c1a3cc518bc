// Stand-in for Minecraft 1.20.1's ClientboundLevelChunkWithLightPacket: sends a chunk to a client; named by its chunk.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    private final LevelChunk chunk;

    /**
     * Ignores light, which the game sends.
     */
    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine lightEngine, BitSet skyLight, BitSet blockLight) {
        this.chunk = chunk;
    }

    @Override
    public String toString() {
        return "level chunk " + chunk.m_7697_();
    }
}
