package org.lanbelix.pantheon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import org.lanbelix.pantheon.config.PantheonConfig;

/**
 * Floating islands in the void, one per square cell of islandCellSize. Every block comes from a
 * hash of the world seed and the coordinates, so buildSurface gives the same terrain each time it
 * runs on a chunk, and getBaseHeight answers from the same shape without any chunk.
 */
public class FloatingIslandsChunkGenerator extends ChunkGenerator {
    /**
     * Holds only the biome source; the seed comes from the level the generator is given.
     */
    public static final Codec<FloatingIslandsChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        BiomeSource.f_47888_.fieldOf("biome_source").forGetter(generator -> generator.f_62137_)
    ).apply(instance, FloatingIslandsChunkGenerator::new));

    /**
     * Air is also the fill of a NoiseColumn, and only slots still holding this same AIR are
     * written there.
     */
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState GRASS = Blocks.f_50440_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();

    /**
     * Share of minIslandDiameter x islandRadiusMultiplier that each type's radius takes, so that
     * at the defaults (1000 blocks, 2.0) a large island spans 800 blocks and even two mega islands
     * keep a gap between their 1250-block cells.
     */
    private static final double MEGA_SCALE = 0.6;
    private static final double LARGE_SCALE = 0.4;
    private static final double MEDIUM_SCALE = 0.25;
    /** The ragged edge reaches from 0.8 to 1.2 of an island's radius. */
    private static final double EDGE_MAX = 1.2;
    private static final int SPAWN_ISLAND_TOP = 100;

    public FloatingIslandsChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    /**
     * The common config as it stands when a chunk or a height is asked for, so a changed setting
     * shows in the next chunk made or regenerated.
     */
    private record Settings(int cell, double baseRadius, double sizeMult, double mediumChance, double emptyChance,
                            boolean spawnIsland, int spawnMinRadius, int minThickness, double boostBase, double boostNoise,
                            boolean spikes, double probInterior, double probRim, int minLen, int maxLen, double spikeRadiusMin,
                            double spikeRadiusMax, boolean erosion, double pondThreshold, double lakeFrequency, int lakeMin,
                            int lakeMax, int lakeMaxDepth) {
        /**
         * Read anew for every chunk and every height query. baseRadius is minIslandDiameter / 2 x
         * islandRadiusMultiplier x islandSizeMultiplier: 1000 / 2 x 2.0 x 1.0 gives 1000, so a
         * mega island's radius is 600 and a large one's 400.
         */
        static Settings read() {
            double sizeMult = PantheonConfig.ISLAND_SIZE_MULTIPLIER.get();
            return new Settings(PantheonConfig.ISLAND_CELL_SIZE.get(),
                PantheonConfig.MIN_ISLAND_DIAMETER.get() / 2.0 * PantheonConfig.ISLAND_RADIUS_MULTIPLIER.get() * sizeMult, sizeMult,
                PantheonConfig.MEDIUM_ISLAND_CHANCE.get(), PantheonConfig.EMPTY_CELL_CHANCE.get(),
                PantheonConfig.GUARANTEE_SPAWN_ISLAND.get(), PantheonConfig.SPAWN_ISLAND_MIN_RADIUS.get(),
                PantheonConfig.MIN_THICKNESS.get(), PantheonConfig.BODY_DEEP_BOOST_BASE.get(), PantheonConfig.BODY_DEEP_BOOST_NOISE.get(),
                PantheonConfig.ENABLE_SPIKES.get(), PantheonConfig.SPIKE_PROB_INTERIOR.get(), PantheonConfig.SPIKE_PROB_RIM.get(),
                PantheonConfig.SPIKE_MIN_LEN.get(), PantheonConfig.SPIKE_MAX_LEN.get(), PantheonConfig.SPIKE_BASE_RADIUS_MIN.get(),
                PantheonConfig.SPIKE_BASE_RADIUS_MAX.get(), PantheonConfig.CAVE_EROSION_ENABLED.get(),
                PantheonConfig.POND_ISLAND_THRESHOLD.get(), PantheonConfig.LAKE_FREQUENCY.get(), PantheonConfig.LAKE_MIN_SIZE.get(),
                PantheonConfig.LAKE_MAX_SIZE.get(), PantheonConfig.LAKE_MAX_DEPTH.get());
        }
    }

    /**
     * One island: the cell it belongs to (the salt of its own rolls), its centre, the y of its
     * flat top and its horizontal radius.
     */
    private record Island(int cellX, int cellZ, int x, int z, int top, double radius) {
    }

    /**
     * The island of a cell, or null for an empty cell. Type and height use the salts of
     * PantheonCommands.rand01, so locate reports the islands built here.
     */
    private static Island cellIsland(Settings s, long seed, int cellX, int cellZ) {
        // rand01 is always below 1, so an emptyChance of 1.0 empties every cell and 0.0 none.
        if (rand01(cellX, 7, cellZ, seed) < s.emptyChance()) return null;
        double sizeRoll = rand01(cellX, 13, cellZ, seed);
        // Mega is tested first, so it keeps its 10% share even if mediumChance exceeds 0.9; medium
        // takes the top mediumChance of the roll, large the rest.
        double scale = sizeRoll < 0.10 ? MEGA_SCALE : sizeRoll >= 1.0 - s.mediumChance() ? MEDIUM_SCALE : LARGE_SCALE;
        // The centre is the middle of the cell: with cells of 1250, cell -1 centres at -1250 + 625
        // = -625.
        int centerX = cellX * s.cell() + s.cell() / 2;
        int centerZ = cellZ * s.cell() + s.cell() / 2;
        // Salted by the centre's coordinates rather than the cell's; the top lands in 30..229.
        int top = 30 + (int) (200.0 * rand01(centerX, 9, centerZ, seed));
        return new Island(cellX, cellZ, centerX, centerZ, top, s.baseRadius() * scale);
    }

    /**
     * Islands whose edge may come within reach of the column; the spawn island comes last, so the
     * cells' islands claim shared blocks first.
     */
    private static List<Island> islandsNear(Settings s, long seed, int x, int z, double reach) {
        List<Island> found = new ArrayList<>();
        // Every cell is searched as if it held a mega island. With a base radius of 1000 and a
        // reach of 1, 721 / 1250 rounds up to 1, so k is 2 and 5 x 5 cells are checked; the extra
        // ring covers a column lying anywhere in its own cell.
        double maxReach = s.baseRadius() * MEGA_SCALE * EDGE_MAX + reach;
        int k = (int) Math.ceil(maxReach / s.cell()) + 1;
        int cellX = Math.floorDiv(x, s.cell());
        int cellZ = Math.floorDiv(z, s.cell());
        for (int dx = -k; dx <= k; dx++) {
            for (int dz = -k; dz <= k; dz++) {
                Island island = cellIsland(s, seed, cellX + dx, cellZ + dz);
                if (island != null && Math.hypot(x - island.x(), z - island.z()) <= island.radius() * EDGE_MAX + reach) {
                    found.add(island);
                }
            }
        }
        if (s.spawnIsland()) {
            double radius = Math.max(s.spawnMinRadius(), s.baseRadius() * LARGE_SCALE);
            // Integer.MIN_VALUE as cellX gives the spawn island a pond roll of its own, apart from
            // that of the cell at the origin.
            if (Math.hypot(x, z) <= radius * EDGE_MAX + reach) found.add(new Island(Integer.MIN_VALUE, 0, 0, 0, SPAWN_ISLAND_TOP, radius));
        }
        return found;
    }

    /** Distance from the centre as a share of the ragged edge: below 1 is inside the island. */
    private static double edgeDistance(long seed, Island island, double x, double z) {
        // noise2 lies in [0, 1), so the edge sits at 0.8 to 1.2 of the radius; the floor of 16
        // keeps the edge of a small island from wobbling on a finer scale than 16 blocks.
        double edge = 0.8 + 0.4 * noise2(seed, x, z, Math.max(16.0, island.radius() / 4.0), 5);
        return Math.hypot(x - island.x(), z - island.z()) / (island.radius() * edge);
    }

    /** The top is flat across the inner 85% and slopes down by up to 3 blocks at the rim. */
    private static int topAt(Island island, double d) {
        // With d = 0.925 the drop is 0.075 / 0.15 x 4 = 2 blocks; d stays below 1 here, so the
        // drop never reaches 4.
        return d < 0.85 ? island.top() : island.top() - (int) ((d - 0.85) / 0.15 * 4.0);
    }

    /**
     * Body thickness below the top: at least minThickness across the core (a third of the radius),
     * scaled by islandSizeMultiplier, thickened deep inside by the two boosts, tapering to the rim.
     */
    private static int thicknessAt(Settings s, long seed, double x, double z, double d) {
        // A size multiplier below 1 never thins the core below minThickness.
        double core = Math.max(s.minThickness(), s.minThickness() * s.sizeMult());
        double deep = (s.boostBase() + s.boostNoise() * noise2(seed, x, z, 48.0, 6)) * core * (1.0 - d) * (1.0 - d);
        // The taper is an ellipse from full thickness at d = 0.3 to none at d = 1: at d = 0.65 it
        // is sqrt(0.75), about 0.87.
        double taper = d <= 0.3 ? 1.0 : Math.sqrt(1.0 - Math.pow((d - 0.3) / 0.7, 2));
        // At least one block, so every column inside the edge keeps its top block.
        return Math.max(1, (int) Math.round((core + deep) * taper));
    }

    /**
     * Underside spikes on a grid twice the widest base apart: each hangs from the island's bottom
     * at its centre and narrows to a tip minLen..maxLen below it.
     */
    private static int spikeBottom(Settings s, long seed, Island island, int x, int z, int bottom) {
        // The max takes the wider base whichever way round the two settings are. Spike centres lie
        // in the middle 60% of their grid cell and no base reaches half the spacing, so only the 3
        // x 3 grid cells around the column can touch it.
        double spacing = 2.0 * Math.max(s.spikeRadiusMin(), s.spikeRadiusMax()) + 4.0;
        int gridX = (int) Math.floor(x / spacing);
        int gridZ = (int) Math.floor(z / spacing);
        for (int gx = gridX - 1; gx <= gridX + 1; gx++) {
            for (int gz = gridZ - 1; gz <= gridZ + 1; gz++) {
                // The grid is laid over world coordinates, so spike positions do not depend on the
                // island.
                double sx = (gx + 0.2 + 0.6 * rand01(gx, 41, gz, seed)) * spacing;
                double sz = (gz + 0.2 + 0.6 * rand01(gx, 42, gz, seed)) * spacing;
                double d = edgeDistance(seed, island, sx, sz);
                // A spike needs its own centre inside the island; from d = 0.7 outwards the rim
                // chance applies.
                if (d >= 1.0 || rand01(gx, 43, gz, seed) >= (d < 0.7 ? s.probInterior() : s.probRim())) continue;
                double baseRadius = lerp(rand01(gx, 44, gz, seed), s.spikeRadiusMin(), s.spikeRadiusMax());
                double across = Math.hypot(x + 0.5 - sx, z + 0.5 - sz);
                if (across >= baseRadius) continue;
                double length = lerp(rand01(gx, 45, gz, seed), s.minLen(), s.maxLen());
                // The root is taken at the spike's centre, so the whole spike hangs from one
                // level.
                int root = topAt(island, d) - thicknessAt(s, seed, sx, sz, d);
                // The length shrinks linearly to the base edge: halfway out, a 20-block spike
                // reaches 10 below its root. Only the lowest bottom is kept, so a spike never
                // shortens the body.
                bottom = Math.min(bottom, root - (int) (length * (1.0 - across / baseRadius)));
            }
        }
        return bottom;
    }

    /**
     * Depth of pond water at the column: only islands whose roll reaches islandThreshold hold
     * basins, each basin cell has one with the chance lakeFrequency, and a basin must lie within
     * the flat top so that its water is held on every side.
     */
    private static int pondDepth(Settings s, long seed, Island island, int x, int z, int thickness) {
        // Rolled once per island, so an island holds basins everywhere or nowhere.
        if (rand01(island.cellX(), 21, island.cellZ(), seed) < s.pondThreshold()) return 0;
        // Lake sizes given the wrong way round are swapped.
        int lakeMin = Math.min(s.lakeMin(), s.lakeMax());
        int lakeMax = Math.max(s.lakeMin(), s.lakeMax());
        double spacing = 2.0 * lakeMax + 8.0;
        int gridX = (int) Math.floor(x / spacing);
        int gridZ = (int) Math.floor(z / spacing);
        int depth = 0;
        for (int gx = gridX - 1; gx <= gridX + 1; gx++) {
            for (int gz = gridZ - 1; gz <= gridZ + 1; gz++) {
                if (rand01(gx, 53, gz, seed) >= s.lakeFrequency()) continue;
                double bx = (gx + 0.25 + 0.5 * rand01(gx, 51, gz, seed)) * spacing;
                double bz = (gz + 0.25 + 0.5 * rand01(gx, 52, gz, seed)) * spacing;
                double radius = lerp(rand01(gx, 54, gz, seed), lakeMin, lakeMax);
                // The flat top reaches at least 0.85 x 0.8 = 0.68 of the radius whatever the edge
                // noise, so a basin kept within 0.65 never meets the slope.
                if (Math.hypot(bx - island.x(), bz - island.z()) + radius > 0.65 * island.radius()) continue;
                double across = Math.hypot(x + 0.5 - bx, z + 0.5 - bz);
                if (across >= radius) continue;
                // basinDepth is 1..lakeMaxDepth and the depth falls off as a parabola: halfway to
                // the rim, a 3-deep basin is 3 x 0.75, rounded to 2.
                int basinDepth = 1 + (int) (rand01(gx, 55, gz, seed) * s.lakeMaxDepth());
                depth = Math.max(depth, (int) Math.round(Math.min(basinDepth, s.lakeMaxDepth()) * (1.0 - Math.pow(across / radius, 2))));
            }
        }
        // Keeps the water at least two blocks shallower than the body.
        return Math.min(depth, thickness - 2);
    }

    /** Receives the blocks of one column, from the top down. */
    private interface ColumnSink {
        void put(int y, BlockState state);
    }

    /**
     * Places every island's blocks in the column: water over a basin, grass on top, three of dirt,
     * stone below; cave erosion opens the lower half of the body. Returns the highest block's y,
     * or Integer.MIN_VALUE for a column of void.
     */
    private static int column(Settings s, long seed, List<Island> islands, int x, int z, int minY, int maxY, ColumnSink sink) {
        int highest = Integer.MIN_VALUE;
        for (Island island : islands) {
            double d = edgeDistance(seed, island, x + 0.5, z + 0.5);
            if (d >= 1.0) continue;
            // Clamped so the top block falls inside the level.
            int top = Math.min(topAt(island, d), maxY - 1);
            int thickness = thicknessAt(s, seed, x + 0.5, z + 0.5, d);
            int bodyBottom = top - thickness + 1;
            int bottom = s.spikes() ? spikeBottom(s, seed, island, x, z, bodyBottom) : bodyBottom;
            highest = Math.max(highest, top);
            // Without a sink only the height is wanted. highest is taken before this, and
            // erodeBelow is at most top, so the block at top is never eroded and the height
            // matches the placed blocks.
            if (sink == null) continue;
            int water = pondDepth(s, seed, island, x, z, thickness);
            int erodeBelow = bodyBottom + thickness / 2;
            for (int y = top; y >= Math.max(bottom, minY); y--) {
                // Near the rim (d above 0.7) the lower threshold opens more holes.
                if (s.erosion() && y < erodeBelow && noise3(seed, x, y, z, 12.0) > (d > 0.7 ? 0.55 : 0.65)) continue;
                // below counts down from the water line: with 2 of water under a top of 100, y 100
                // and 99 are water, 98 is dirt rather than grass, dirt runs to 95, and stone lies
                // below.
                int below = top - water - y;
                sink.put(y, below < 0 ? WATER : below == 0 && water == 0 ? GRASS : below <= 3 ? DIRT : STONE);
            }
        }
        return highest;
    }

    private static long seedOf(LevelHeightAccessor level) {
        // A level that is not a WorldGenLevel is answered with seed 0.
        return level instanceof WorldGenLevel worldGen ? worldGen.m_7328_() : 0L;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Places the whole terrain of the chunk; a block already set by an earlier island in the list
     * stays, so overlapping islands always merge the same way.
     */
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        Settings s = Settings.read();
        long seed = region.m_7328_();
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        // The chunk's corners lie 8 x sqrt(2), about 11.3 blocks, from its middle, so 12 covers
        // every column; the widest spike base is added because spikes hang past an island's edge.
        List<Island> islands = islandsNear(s, seed, minX + 8, minZ + 8, 12.0 + Math.max(s.spikeRadiusMin(), s.spikeRadiusMax()));
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                // The lambda needs effectively final copies of the loop variables.
                int columnX = x;
                int columnZ = z;
                column(s, seed, islands, x, z, chunk.m_141937_(), chunk.m_151558_(), (y, state) -> {
                    pos.m_122178_(columnX, y, columnZ);
                    if (chunk.m_8055_(pos).m_60795_()) chunk.m_6978_(pos, state, false);
                });
            }
        }
    }

    /** The terrain is placed by buildSurface alone, so that regenerate can rebuild a chunk with it. */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * The first free y above the column's highest block, or the level's minimum for a column of
     * void. The RandomState may be null: the shape needs none.
     */
    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        Settings s = Settings.read();
        long seed = seedOf(level);
        // A reach of 1 covers the half-block offset of the column's centre; spikes need none, as
        // they never raise the top.
        int top = column(s, seed, islandsNear(s, seed, x, z, 1.0), x, z, level.m_141937_(), level.m_151558_(), null);
        return top == Integer.MIN_VALUE ? level.m_141937_() : top + 1;
    }

    /**
     * The same column as the chunk gets, in slots indexed from minY; only AIR slots are written,
     * so the earlier island wins as it does in the chunk.
     */
    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        Settings s = Settings.read();
        long seed = seedOf(level);
        int minY = level.m_141937_();
        BlockState[] states = new BlockState[level.m_141928_()];
        Arrays.fill(states, AIR);
        column(s, seed, islandsNear(s, seed, x, z, 1.0), x, z, minY, level.m_151558_(), (y, state) -> {
            if (states[y - minY] == AIR) states[y - minY] = state;
        });
        return new NoiseColumn(minY, states);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
        // No carvers: caves come from the erosion setting.
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        // No mobs at generation.
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    @Override
    public int m_6337_() {
        return 63;
    }

    @Override
    public int m_142062_() {
        return -64;
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
    }

    private static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }

    /**
     * Zero slope at 0 and 1, so the noise shows no creases along lattice lines.
     */
    private static double smooth(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    /** Value noise in [0, 1) from the same hash, on a lattice of the given scale. */
    private static double noise2(long seed, double x, double z, double scale, int salt) {
        double fx = x / scale;
        double fz = z / scale;
        int ix = (int) Math.floor(fx);
        int iz = (int) Math.floor(fz);
        double tx = smooth(fx - ix);
        double tz = smooth(fz - iz);
        double top = lerp(tx, rand01(ix, salt, iz, seed), rand01(ix + 1, salt, iz, seed));
        double bottom = lerp(tx, rand01(ix, salt, iz + 1, seed), rand01(ix + 1, salt, iz + 1, seed));
        return lerp(tz, top, bottom);
    }

    /**
     * Layer iy's upper salt 102 + 2iy equals layer iy + 1's lower salt 100 + 2(iy + 1), so the
     * noise runs on without a seam between layers.
     */
    private static double noise3(long seed, int x, int y, int z, double scale) {
        double fy = y / scale;
        int iy = (int) Math.floor(fy);
        double ty = smooth(fy - iy);
        // Each lattice layer is a 2D noise with its own salt, blended between layers.
        return lerp(ty, noise2(seed, x, z, scale, 100 + iy * 2), noise2(seed, x, z, scale, 102 + iy * 2));
    }

    /**
     * Twin of PantheonCommands.rand01: a value in [0, 1) that depends only on the inputs and
     * the world seed.
     */
    private static double rand01(int x, int y, int z, long seed) {
        // Changing a constant or a mixing step moves every island and breaks agreement with
        // PantheonCommands.rand01.
        int h = (int) (seed ^ (seed >>> 32));
        h ^= x * 0x27d4eb2d;
        h ^= (y - 0x61c88647) * 0x165667b1;
        h ^= (z - 0x7f4a7c15) * 0x85ebca6b;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        // h >>> 1 keeps 31 bits, at most 2^31 - 1, so the result is always below 1.
        return (h >>> 1) / 2147483648.0;
    }
}
