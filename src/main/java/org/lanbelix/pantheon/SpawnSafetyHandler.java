/*
 * Keeps players out of the void in worlds whose chunk generator is FloatingIslandsChunkGenerator.
 * When a spawn position is created, and again when a player logs in or respawns, the handler looks
 * for an island top near the point of interest. It does this by asking the generator for column
 * heights in widening square rings. If no island is found, it builds a stone-and-bedrock platform
 * at (0, 100, 0) and uses the block above it. The login and respawn handlers act only when
 * isUnsafeVoid finds nothing but empty blocks under the player.
 */
package org.lanbelix.pantheon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SpawnSafetyHandler {
    @SubscribeEvent
    public static void onCreateSpawn(LevelEvent.CreateSpawnPosition event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Any other generator means a normal world, so the vanilla spawn logic is left alone.
        if (!(level.m_7726_().m_8481_() instanceof FloatingIslandsChunkGenerator gen)) return;
        // Try to find a safe island top near origin
        BlockPos safe = findNearestIslandSurface(level, gen, BlockPos.f_121853_, 768);
        if (safe != null) {
            level.m_8733_(safe, 0.0f);
            try {
                // setCanceled is looked up and called by reflection. Any failure is swallowed, and
                // the event then simply goes on uncanceled.
                LevelEvent.CreateSpawnPosition.class.getMethod("setCanceled", boolean.class).invoke(event, true);
            } catch (Throwable ignored) { }
        } else {
            // If no island found, park the player on a small safety platform to avoid immediate fall-to-void death
            // Fallback spawn is a fixed platform at y=100 above the origin; the spawn point is set
            // one block higher so the player stands on it.
            BlockPos center = new BlockPos(0, 100, 0);
            buildSafetyPlatform(level, center);
            level.m_8733_(center.m_7494_(), 0.0f);
            try {
                LevelEvent.CreateSpawnPosition.class.getMethod("setCanceled", boolean.class).invoke(event, true);
            } catch (Throwable ignored) { }
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ServerLevel level = sp.m_284548_();
        if (!(level.m_7726_().m_8481_() instanceof FloatingIslandsChunkGenerator gen)) return;
        // Players standing over something within 48 blocks are never moved.
        if (isUnsafeVoid(sp)) {
            // The search is centred on the player's own block rather than on the origin, so they
            // land on the island closest to where they were.
            BlockPos safe = findNearestIslandSurface(level, gen, sp.m_20183_(), 768);
            if (safe == null) {
                safe = new BlockPos(0, 100, 0);
                buildSafetyPlatform(level, safe);
                safe = safe.m_7494_();
            }
            // Adding 0.5 centres the player on the block. The player's own m_146908_ and m_146909_
            // values are passed through unchanged.
            sp.m_8999_(level, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5, sp.m_146908_(), sp.m_146909_());
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ServerLevel level = sp.m_284548_();
        if (!(level.m_7726_().m_8481_() instanceof FloatingIslandsChunkGenerator gen)) return;
        if (isUnsafeVoid(sp)) {
            BlockPos safe = findNearestIslandSurface(level, gen, sp.m_20183_(), 768);
            if (safe == null) {
                safe = new BlockPos(0, 100, 0);
                buildSafetyPlatform(level, safe);
                safe = safe.m_7494_();
            }
            sp.m_8999_(level, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5, sp.m_146908_(), sp.m_146909_());
        }
    }

    private static boolean isUnsafeVoid(ServerPlayer sp) {
        BlockPos pos = sp.m_20183_();
        // Check whether there is any solid block up to 48 blocks below; if none, consider void
        ServerLevel level = sp.m_284548_();
        // The floor is clamped to the level's minimum height. For example, feet at y=70 scan y=70
        // down to y=22, which is 49 blocks counting the feet block itself.
        int minY = Math.max(level.m_141937_(), pos.m_123342_() - 48);
        for (int y = pos.m_123342_(); y >= minY; y--) {
            // The method returns false at the first position where m_46859_ is false. Only a full
            // run of such positions yields true.
            if (!level.m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) return false;
        }
        return true;
    }

    private static BlockPos findNearestIslandSurface(ServerLevel level, FloatingIslandsChunkGenerator gen, BlockPos origin, int maxRadius) {
        int step = 8;
        // Every height query below receives this null RandomState.
        RandomState randomState = null; // passed as null to the generator's height queries
        // First try origin column
        if (isSolidSurface(gen, level, randomState, origin.m_123341_(), origin.m_123343_())) {
            int y = gen.m_214096_(origin.m_123341_(), origin.m_123343_(), Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
            return new BlockPos(origin.m_123341_(), y + 1, origin.m_123343_());
        }
        // Rings run at r = 8, 16, …, 768, which is 96 rings, with samples 8 blocks apart. An
        // island narrower than 8 blocks can fall between samples. The first hit is returned, so
        // the result is the nearest by ring (square distance), not by straight-line distance.
        for (int r = step; r <= maxRadius; r += step) {
            // Scan square ring
            int minX = origin.m_123341_() - r;
            int maxX = origin.m_123341_() + r;
            int minZ = origin.m_123343_() - r;
            int maxZ = origin.m_123343_() + r;
            // Top and bottom edges
            for (int x = minX; x <= maxX; x += step) {
                if (isSolidSurface(gen, level, randomState, x, minZ)) {
                    int y = gen.m_214096_(x, minZ, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                    return new BlockPos(x, y + 1, minZ);
                }
                if (isSolidSurface(gen, level, randomState, x, maxZ)) {
                    int y = gen.m_214096_(x, maxZ, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                    return new BlockPos(x, y + 1, maxZ);
                }
            }
            // Left and right edges (excluding corners already checked)
            for (int z = minZ + step; z < maxZ; z += step) {
                if (isSolidSurface(gen, level, randomState, minX, z)) {
                    int y = gen.m_214096_(minX, z, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                    return new BlockPos(minX, y + 1, z);
                }
                if (isSolidSurface(gen, level, randomState, maxX, z)) {
                    int y = gen.m_214096_(maxX, z, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
                    return new BlockPos(maxX, y + 1, z);
                }
            }
        }
        // Returning null means no column within maxRadius passed isSolidSurface. Callers fall back
        // to the safety platform.
        return null;
    }

    private static boolean isSolidSurface(FloatingIslandsChunkGenerator gen, LevelHeightAccessor world, RandomState randomState, int x, int z) {
        int y = gen.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, world, randomState);
        // Any column whose generator-reported height lies above the level's minimum height counts
        // as an island.
        return y > world.m_141937_(); // Simple check - if height map returns valid surface
    }

    private static void buildSafetyPlatform(ServerLevel level, BlockPos center) {
        // 5x5 platform at center.y
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // This lays 25 blocks at center.y. Flag 3 both notifies neighbours and sends the
                // change to clients.
                level.m_7731_(center.m_7918_(dx, 0, dz), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        // The center block, under the player's feet, is bedrock: solid, and it cannot be dug out
        level.m_7731_(center, Blocks.f_50752_.m_49966_(), 3);
    }
}
