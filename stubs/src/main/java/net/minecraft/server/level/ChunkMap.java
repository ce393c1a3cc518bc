// Stand-in for Minecraft 1.20.1's ChunkMap: tells which players watch a chunk (within a view distance of 10 chunks).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    /**
     * The view distance is fixed here; the game takes it from the server's settings.
     */
    private static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean onlyOnWatchDistanceEdge) { // getPlayers
        return level.players.stream().filter(p -> {
            ChunkPos at = new ChunkPos(p.m_20183_());
            int d = Math.max(Math.abs(at.f_45578_ - pos.f_45578_), Math.abs(at.f_45579_ - pos.f_45579_));
            return onlyOnWatchDistanceEdge ? d == VIEW_DISTANCE : d <= VIEW_DISTANCE;
        }).toList();
    }
}
