/*
 * Registers the /pantheon command tree when Forge fires its command registration event. The locate
 * subcommands rebuild the island layout for a grid of square cells around the caller and report
 * the nearest match. Each cell's type and height are derived by rand01 from the cell's coordinates
 * and the world seed, so no lookup or stored state is needed. regenerate empties every block in a
 * square of chunks around the caller. It then asks the level's chunk generator to fill each chunk
 * again through a region of its 3x3 neighbours, and resends the chunk to the players watching it.
 */
package org.lanbelix.pantheon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lanbelix.pantheon.PantheonMod;
import org.lanbelix.pantheon.config.PantheonConfig;

@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PantheonCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Each locate variant passes range 0 when no argument is given, which selects the default
        // search. The type string is lowercase and is compared without regard to case against the
        // uppercase labels. The regenerate subcommand is gated by m_6761_(2). Its radius of 1..16
        // allows up to 33 x 33 = 1089 chunks.
        dispatcher.register(Commands.m_82127_("pantheon")
                .then(Commands.m_82127_("reload").executes(ctx -> {
                    PantheonConfig.loadFromDisk();
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Pantheon config reloaded."), true);
                    return 1;
                }))
                .then(Commands.m_82127_("locate_island")
                        .executes(ctx -> locate(ctx.getSource(), 0, "any"))
                        .then(Commands.m_82129_("range", IntegerArgumentType.integer(1, 100000))
                                .executes(ctx -> locate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "range"), "any"))))
                .then(Commands.m_82127_("locate_mega")
                        .executes(ctx -> locate(ctx.getSource(), 0, "mega"))
                        .then(Commands.m_82129_("range", IntegerArgumentType.integer(1, 100000))
                                .executes(ctx -> locate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "range"), "mega"))))
                .then(Commands.m_82127_("locate_large")
                        .executes(ctx -> locate(ctx.getSource(), 0, "large"))
                        .then(Commands.m_82129_("range", IntegerArgumentType.integer(1, 100000))
                                .executes(ctx -> locate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "range"), "large"))))
                .then(Commands.m_82127_("locate_medium")
                        .executes(ctx -> locate(ctx.getSource(), 0, "medium"))
                        .then(Commands.m_82129_("range", IntegerArgumentType.integer(1, 100000))
                                .executes(ctx -> locate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "range"), "medium"))))
                .then(Commands.m_82127_("regenerate")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(1, 16))
                                .executes(ctx -> regenerateChunks(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius"))))));
    }

    private static int locate(CommandSourceStack src, int range, String type) {
        BlockPos pos = BlockPos.m_274446_(src.m_81371_());
        // The cell size must be positive, because the floorDiv calls and range / cell divide by
        // it.
        int cell = PantheonConfig.ISLAND_CELL_SIZE.get();
        long worldSeed = src.m_81372_().m_7328_();
        
        // If range is specified, we search up to cells covered by range.
        // If not specified, we search 10 cells in each direction
        int searchRadius = (range > 0) ? (range / cell) : 10;
        
        // Example with a cell size of 256: a range of 1000 gives 3 cells each way, which is a 7 x
        // 7 grid. A range below 256 gives 0, so only the caller's own cell is checked. floorDiv
        // rounds down, so x = -1 falls in cell -1 rather than cell 0.
        int currentCellX = Math.floorDiv(pos.m_123341_(), cell);
        int currentCellZ = Math.floorDiv(pos.m_123343_(), cell);
        
        // Double.MAX_VALUE serves as the "nothing found" marker that the check after the loop
        // tests.
        double closestDist = Double.MAX_VALUE;
        int closestX = 0, closestZ = 0;
        String closestType = "";
        int closestHeight = 0;

        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                int cellX = currentCellX + dx;
                int cellZ = currentCellZ + dz;
                
                // Center of this cell
                int centerX = (cellX * cell) + (cell / 2);
                // When the cell size is odd, cell / 2 truncates. A cell size of 255 puts the
                // center 127 blocks into the cell.
                int centerZ = (cellZ * cell) + (cell / 2);
                
                // Island Size (Fixed Distribution: 10% Mega, 85% Large, 5% Medium)
                double sizeRoll = rand01(cellX, 13, cellZ, worldSeed);
                // The type roll hashes cell coordinates with 13 in the middle slot. The height
                // roll hashes the center block coordinates with 9. The two inputs differ, so one
                // cell gets two separate values. Rolls below 0.10 give MEGA, rolls from 0.10 up to
                // 0.95 give LARGE, and the rest give MEDIUM.
                String islandType;
                if (sizeRoll < 0.10) islandType = "MEGA";
                else if (sizeRoll < 0.95) islandType = "LARGE";
                else islandType = "MEDIUM";

                // Island Height Logic (30 to 230)
                double heightVariation = rand01(centerX, 9, centerZ, worldSeed);
                // For v in [0, 1) heights run from 30 to 229. For example, v = 0.5 gives 130.
                int baseHeight = 30 + (int) (200.0 * heightVariation);

                // Filter by requested type
                if (type.equals("any") || islandType.equalsIgnoreCase(type)) {
                    // Squared in double: in int, offsets beyond about 46,000 blocks overflow.
                    double dist = Math.sqrt((double) (centerX - pos.m_123341_()) * (centerX - pos.m_123341_()) + (double) (centerZ - pos.m_123343_()) * (centerZ - pos.m_123343_()));
                    // Centers within 10 blocks are skipped, so a caller standing on a center is
                    // shown the next island. The strict comparison keeps the first of equal
                    // distances, which is the one with the lowest dx, then the lowest dz.
                    if (dist < closestDist && dist > 10) {
                        closestDist = dist;
                        closestX = centerX;
                        closestZ = centerZ;
                        closestType = islandType;
                        closestHeight = baseHeight;
                    }
                }
            }
        }
        
        if (closestDist < Double.MAX_VALUE) {
            final String finalType = closestType;
            // The distance is truncated to whole blocks. These copies exist because the message
            // lambda can capture only effectively final locals.
            final int finalX = closestX, finalZ = closestZ, finalHeight = closestHeight, finalDist = (int)closestDist;
            src.m_288197_(() -> Component.m_237113_("Nearest " + finalType + " island center: ").m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(finalX + ", ~" + finalHeight + ", " + finalZ).m_130940_(ChatFormatting.GREEN))
                    .m_7220_(Component.m_237113_(" (" + finalDist + " blocks away)").m_130940_(ChatFormatting.GRAY)), false);
        } else {
            src.m_81352_(Component.m_237113_("No " + type + " islands found in range!"));
        }
        // Returns 1 even when no island was found. That case is reported only through the error
        // message.
        return 1;
    }

    /**
     * Folds the 64-bit seed into 32 bits by XOR-ing its halves, then mixes in each coordinate with
     * its own offset and multiplier. Integer overflow wraps, which is part of the mixing. The
     * closing xor-shift and multiply steps use the MurmurHash3 finalizer constants, so a change in
     * any input spreads across all bits. The same inputs always give the same value.
     */
    private static double rand01(int x, int y, int z, long seed) {
        int h = (int) (seed ^ (seed >>> 32));
        h ^= x * 0x27d4eb2d;
        h ^= (y - 0x61c88647) * 0x165667b1;
        h ^= (z - 0x7f4a7c15) * 0x85ebca6b;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        // h >>> 1 lies in 0..2^31 - 1, and dividing by 2^31 maps it into [0, 1).
        return (h >>> 1) / 2147483648.0;
    }
    
    /**
     * The outer try returns 0 only when setup or reporting fails. Failures in single chunks are
     * caught in the loop, so the command can still return 1 after some chunks failed.
     */
    private static int regenerateChunks(CommandSourceStack src, int radius) {
        try {
            ServerLevel level = src.m_81372_();
            BlockPos playerPos = BlockPos.m_274446_(src.m_81371_());
            ChunkPos centerChunk = new ChunkPos(playerPos);
            
            List<ChunkPos> chunksToRegenerate = new ArrayList<>();
            
            // Collect all chunks in the radius
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    ChunkPos chunkPos = new ChunkPos(centerChunk.f_45578_ + dx, centerChunk.f_45579_ + dz);
                    chunksToRegenerate.add(chunkPos);
                }
            }
            
            // The total is (2r + 1)^2, so radius 2 gives 25 chunks.
            final int totalChunks = chunksToRegenerate.size();
            src.m_288197_(() -> Component.m_237113_("Regenerating " + totalChunks + " chunks...").m_130940_(ChatFormatting.YELLOW), true);
            
            // Track how many chunks we regenerated
            int regenerated = 0;
            
            // Process each chunk
            for (ChunkPos chunkPos : chunksToRegenerate) {
                // Each chunk has its own try, so one failure is reported and the remaining chunks
                // are still processed.
                try {
                    // Get the chunk
                    LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
                    
                    // Add border particles for visual feedback
                    spawnChunkBorderParticles(level, chunkPos);
                    
                    // Clear the chunk first (remove all blocks)
                    BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
                    // Walks every column and the level's full height, from m_141937_ up to but not
                    // including m_151558_. One MutableBlockPos is reused to avoid creating a new
                    // object per block. With a height of 384, that is 98,304 writes per chunk.
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
                                mutablePos.m_122178_(x, y, z);
                                chunk.m_6978_(mutablePos, Blocks.f_50016_.m_49966_(), false);
                            }
                        }
                    }
                    
                    // Use the chunk generator to fill it again
                    ChunkGenerator generator = level.m_7726_().m_8481_();
                    
                    // Create a synthetic region for the generator
                    int regionSize = 1; // 1 chunk radius for neighbors
                    // Collects the 3x3 neighbourhood with dx in the outer loop and dz in the inner
                    // loop, so the target chunk is the fifth entry.
                    List<ChunkAccess> regionChunks = new ArrayList<>();
                    for (int regionDx = -regionSize; regionDx <= regionSize; regionDx++) {
                        for (int regionDz = -regionSize; regionDz <= regionSize; regionDz++) {
                            regionChunks.add(level.m_6325_(chunkPos.f_45578_ + regionDx, chunkPos.f_45579_ + regionDz));
                        }
                    }
                    
                    WorldGenRegion region = new WorldGenRegion(
                        level, regionChunks, ChunkStatus.f_62319_, 0
                    );
                    
                    // Generate terrain for this chunk
                    generator.m_214194_(region, level.m_215010_(), 
                                          level.m_7726_().m_214994_(), chunk);
                    
                    // Mark chunk as needing save
                    chunk.m_8092_(true);
                    
                    // Send chunk update to players watching this chunk
                    level.m_7726_().f_8325_.m_183262_(chunkPos, false).forEach(serverPlayer -> {
                        // A new packet is built for each watching player. If sending to one player
                        // throws, that error is swallowed and the other players are still served.
                        try {
                            ClientboundLevelChunkWithLightPacket packet = 
                                new ClientboundLevelChunkWithLightPacket(chunk, level.m_5518_(), null, null);
                            serverPlayer.f_8906_.m_9829_(packet);
                        } catch (Exception ignored) {
                            // Individual player send failed, continue
                        }
                    });
                    
                    // Counts the chunk only after the clear, the regeneration and the sends all
                    // finished without throwing.
                    regenerated++;
                    
                } catch (Exception e) {
                    // Report error but continue with other chunks
                    src.m_81352_(Component.m_237113_("Failed to regenerate chunk at " + chunkPos + ": " + e.getMessage()).m_130940_(ChatFormatting.RED));
                }
            }
            
            final int finalRegenerated = regenerated;
            // Only this first message passes true as its second argument. The count and the tip
            // pass false.
            src.m_288197_(() -> Component.m_237113_("\u2713 Regeneration complete!").m_130940_(ChatFormatting.GREEN), true);
            src.m_288197_(() -> Component.m_237113_("Successfully regenerated " + finalRegenerated + "/" + totalChunks + " chunks!").m_130940_(ChatFormatting.GREEN), false);
            src.m_288197_(() -> Component.m_237113_("Tip: You may need to relog or move away and back to see all changes.").m_130940_(ChatFormatting.GRAY), false);
            
            // Plays the sound only when the command runs from a player. The console and other
            // sources skip it.
            if (src.m_81373_() instanceof ServerPlayer player) {
                player.m_6330_(SoundEvents.f_12275_, SoundSource.MASTER, 0.5f, 1.2f);
            }
            
            return 1;
        } catch (Exception e) {
            src.m_81352_(Component.m_237113_("Error regenerating chunks: " + e.getMessage()).m_130940_(ChatFormatting.RED));
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Marks a chunk with particles placed above its surface. The scan checks the chunk's center
     * column from 250 down to 51 and uses 10 above the first block that is not air. If the whole
     * range is air, the height from m_141928_ is used.
     */
    private static void spawnChunkBorderParticles(ServerLevel level, ChunkPos chunkPos) {
        // Spawn particles at chunk corners to show which chunks are being regenerated
        int minX = chunkPos.m_45604_();
        int minZ = chunkPos.m_45605_();
        int maxX = chunkPos.m_45608_();
        int maxZ = chunkPos.m_45609_();
        
        // Find a good Y level (above terrain)
        int y = level.m_141928_();
        for (int testY = 250; testY > 50; testY--) {
            BlockPos testPos = new BlockPos(minX + 8, testY, minZ + 8);
            if (!level.m_8055_(testPos).m_60795_()) {
                y = testY + 10;
                break;
            }
        }
        
        // Spawn vertical particle columns at corners
        for (int i = 0; i < 4; i++) {
            // i = 0..3 visits the corners in the order (minX, minZ), (maxX, minZ), (minX, maxZ),
            // (maxX, maxZ).
            int x = (i % 2 == 0) ? minX : maxX;
            int z = (i / 2 == 0) ? minZ : maxZ;
            
            for (int dy = 0; dy < 30; dy += 3) {
                // dy takes the values 0, 3, ... 27, so each corner gets a 30-block column of ten
                // bursts with 3 particles each.
                level.m_8767_(ParticleTypes.f_123810_, x, y + dy, z, 3, 0.2, 0.5, 0.2, 0.01);
            }
        }
        
        // Spawn a burst of particles at the chunk center
        level.m_8767_(ParticleTypes.f_175827_, 
            minX + 8, y + 15, minZ + 8, 
            10, 2.0, 2.0, 2.0, 0.02);
    }
}
