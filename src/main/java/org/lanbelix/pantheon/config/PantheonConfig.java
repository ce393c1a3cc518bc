package org.lanbelix.pantheon.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lanbelix.pantheon.PantheonMod;

/**
 * Registered on the MOD event bus, so any static handlers here receive mod lifecycle events, not
 * game events.
 */
@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class PantheonConfig {
    /**
     * Initialized before the static block runs, since static initializers run in source order.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Set once by build(); every value below must be defined before that call.
     */
    public static final ForgeConfigSpec SPEC;

    // Island generation
    /** Distance between island centers (blocks). Larger = more spacing. */
    public static final ForgeConfigSpec.IntValue ISLAND_CELL_SIZE;
    /** Minimum island diameter target (blocks). */
    public static final ForgeConfigSpec.IntValue MIN_ISLAND_DIAMETER;
    /** Horizontal island radius multiplier (XZ scale). 1.0 = default. */
    public static final ForgeConfigSpec.DoubleValue ISLAND_RADIUS_MULTIPLIER;
    /** General island size multiplier. */
    public static final ForgeConfigSpec.DoubleValue ISLAND_SIZE_MULTIPLIER;
    /** Chance to generate a medium-size island vs large [0..1]. */
    public static final ForgeConfigSpec.DoubleValue MEDIUM_ISLAND_CHANCE;
    /** Chance an island cell is empty [0..1]. */
    public static final ForgeConfigSpec.DoubleValue EMPTY_CELL_CHANCE;
    /** If true, guarantee an island centered at (0,0) for safe spawn. */
    public static final ForgeConfigSpec.BooleanValue GUARANTEE_SPAWN_ISLAND;
    /** Minimum spawn-island radius (blocks). */
    public static final ForgeConfigSpec.IntValue SPAWN_ISLAND_MIN_RADIUS;
    /** Minimum vertical thickness across the island core (blocks). */
    public static final ForgeConfigSpec.IntValue MIN_THICKNESS;
    /** Base density boost deep inside the island body. */
    public static final ForgeConfigSpec.DoubleValue BODY_DEEP_BOOST_BASE;
    /** Additional body boost scaled by noise. */
    public static final ForgeConfigSpec.DoubleValue BODY_DEEP_BOOST_NOISE;

    // Carving & spikes
    /** Probability of a spike in the island interior (0..1). */
    public static final ForgeConfigSpec.DoubleValue SPIKE_PROB_INTERIOR;
    /** Probability of a spike near the island rim (0..1). */
    public static final ForgeConfigSpec.DoubleValue SPIKE_PROB_RIM;
    /** Minimum spike length (blocks). */
    public static final ForgeConfigSpec.IntValue SPIKE_MIN_LEN;
    /** Maximum spike length (blocks). */
    public static final ForgeConfigSpec.IntValue SPIKE_MAX_LEN;
    /** Minimum spike base radius (blocks). */
    public static final ForgeConfigSpec.DoubleValue SPIKE_BASE_RADIUS_MIN;
    /** Maximum spike base radius (blocks). */
    public static final ForgeConfigSpec.DoubleValue SPIKE_BASE_RADIUS_MAX;
    /** Enable spike generation (underside). */
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPIKES;
    /** Enable cave erosion (underside caverns). */
    public static final ForgeConfigSpec.BooleanValue CAVE_EROSION_ENABLED;

    // Ponds / lakes
    /** Threshold for placing a pond on an island; lower = more ponds. */
    public static final ForgeConfigSpec.DoubleValue POND_ISLAND_THRESHOLD;
    /** How often lake basins form [0..1] */
    public static final ForgeConfigSpec.DoubleValue LAKE_FREQUENCY;
    /** Minimum lake basin radius (blocks) */
    public static final ForgeConfigSpec.IntValue LAKE_MIN_SIZE;
    /** Maximum lake basin radius (blocks) */
    public static final ForgeConfigSpec.IntValue LAKE_MAX_SIZE;
    /** Maximum lake basin depth (blocks) */
    public static final ForgeConfigSpec.IntValue LAKE_MAX_DEPTH;

    static {
        // Keys in this table are stored as "islands.<key>" in the TOML file. Renaming a key drops
        // the user's saved value in favour of the default.
        BUILDER.push("islands");
        // Bounded to 64..8000 blocks, so a cell size of zero never reaches the generator.
        ISLAND_CELL_SIZE = BUILDER
                .comment("Distance between island centers in blocks (larger = more spacing)")
                .defineInRange("islandCellSize", 1250, 64, 8000);

        // The default of 1000 blocks is below the default cell size of 1250, leaving 250 blocks
        // between the cores of neighbouring islands.
        MIN_ISLAND_DIAMETER = BUILDER
                .comment("Minimum island diameter across the interior core (blocks)")
                .defineInRange("minIslandDiameter", 1000, 200, 4096);
        // Scales only the horizontal radius, so it combines with islandSizeMultiplier. With the
        // defaults of 2.0 and 1.0, the horizontal scale is 2.0 if the two are multiplied.
        ISLAND_RADIUS_MULTIPLIER = BUILDER
                .comment("Scales horizontal island radius (XZ only). 1.0 = base")
                .defineInRange("islandRadiusMultiplier", 2.0, 0.5, 12.0);
        ISLAND_SIZE_MULTIPLIER = BUILDER
                .comment("Scales overall island radius (1.0 = default)")
                .defineInRange("islandSizeMultiplier", 1.0, 0.5, 10.0);
        // The stored key says "small" while the setting chooses a medium island over a large one;
        // the key name is what saved files use.
        MEDIUM_ISLAND_CHANCE = BUILDER
                .comment("Chance that a cell generates a medium island instead of large [0..1]")
                .defineInRange("smallIslandChance", 0.05, 0.0, 1.0);
        EMPTY_CELL_CHANCE = BUILDER
                .comment("Chance that a cell is empty (higher = more void) [0..1]")
                .defineInRange("emptyCellChance", 0.03, 0.0, 1.0);
        GUARANTEE_SPAWN_ISLAND = BUILDER
                .comment("Guarantee an island centered at world origin for safer spawn")
                .define("guaranteeSpawnIsland", true);
        // Limited to 64..1024 blocks; applies only when guaranteeSpawnIsland is true.
        SPAWN_ISLAND_MIN_RADIUS = BUILDER
                .comment("Minimum radius for the guaranteed spawn island (blocks)")
                .defineInRange("spawnIslandMinRadius", 600, 64, 1024);
        MIN_THICKNESS = BUILDER
                .comment("Minimum island body thickness (blocks)")
                .defineInRange("minThickness", 30, 8, 256);
        // Both boost values range over 0..2, so together they can add up to 4.0 to the density.
        BODY_DEEP_BOOST_BASE = BUILDER
                .comment("Base density boost deep inside the island body")
                .defineInRange("bodyDeepBoostBase", 0.25, 0.0, 2.0);
        BODY_DEEP_BOOST_NOISE = BUILDER
                .comment("Additional density boost scaled by body noise")
                .defineInRange("bodyDeepBoostNoise", 0.35, 0.0, 2.0);
        BUILDER.pop();

        BUILDER.push("spikes");
        ENABLE_SPIKES = BUILDER
                .comment("Enable underside spike generation (off = smoother bottoms)")
                .define("enableSpikes", true);
        SPIKE_PROB_INTERIOR = BUILDER
                .comment("Probability of a spike in island interior (higher = more spikes)")
                .defineInRange("probInterior", 0.15, 0.0, 1.0);
        SPIKE_PROB_RIM = BUILDER
                .comment("Probability of a spike near island rim (higher = more spikes)")
                .defineInRange("probRim", 0.60, 0.0, 1.0);
        // minLen (1..512) and maxLen (1..1024) are validated separately, so a file may hold a
        // minimum above the maximum. The same holds for the base radius pair below.
        SPIKE_MIN_LEN = BUILDER
                .comment("Minimum spike length (blocks)")
                .defineInRange("minLen", 120, 1, 512);
        SPIKE_MAX_LEN = BUILDER
                .comment("Maximum spike length (blocks)")
                .defineInRange("maxLen", 320, 1, 1024);
        SPIKE_BASE_RADIUS_MIN = BUILDER
                .comment("Minimum spike base radius (blocks)")
                .defineInRange("baseRadiusMin", 5.0, 0.1, 64.0);
        SPIKE_BASE_RADIUS_MAX = BUILDER
                .comment("Maximum spike base radius (blocks)")
                .defineInRange("baseRadiusMax", 12.0, 0.1, 128.0);
        BUILDER.pop();

        BUILDER.push("erosion");
        // Off by default, so the underside keeps only spike shaping unless this is enabled.
        CAVE_EROSION_ENABLED = BUILDER
                .comment("Enable underside cave/overhang erosion (off = smoother bottoms)")
                .define("enableCaveErosion", false);
        BUILDER.pop();

        // Keys in this table are stored as "lakes.<key>". The pond threshold works inversely: a
        // lower value means more ponds.
        BUILDER.push("lakes");
        POND_ISLAND_THRESHOLD = BUILDER
                .comment("Noise threshold to place a pond on an island; lower = more ponds")
                .defineInRange("islandThreshold", 0.35, 0.0, 1.0);
        LAKE_FREQUENCY = BUILDER
                .comment("How often lake basins form (0.0 = never, 1.0 = common)")
                .defineInRange("lakeFrequency", 0.3, 0.0, 1.0);
        // lakeMinSize (3..50) and lakeMaxSize (5..100) overlap, so a file may hold a minimum above
        // the maximum.
        LAKE_MIN_SIZE = BUILDER
                .comment("Minimum lake basin radius (blocks)")
                .defineInRange("lakeMinSize", 8, 3, 50);
        LAKE_MAX_SIZE = BUILDER
                .comment("Maximum lake basin radius (blocks)")
                .defineInRange("lakeMaxSize", 25, 5, 100);
        LAKE_MAX_DEPTH = BUILDER
                .comment("Maximum lake basin depth (blocks)")
                .defineInRange("lakeMaxDepth", 5, 1, 20);
        BUILDER.pop();

        // Must stay last; the spec includes only values defined before this call.
        SPEC = BUILDER.build();
    }

    /**
     * COMMON type means the spec is loaded on both the client and the dedicated server.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }

    public static void saveToDisk() {
        // Same file name as loadFromDisk; both must change together.
        Path path = FMLPaths.CONFIGDIR.get().resolve("pantheon-common.toml");
        // REPLACE rewrites the whole file, and try-with-resources closes the handle when the block
        // ends.
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(path).sync().autosave().writingMode(WritingMode.REPLACE).build()) {
            cfg.load();
            SPEC.save();
        }
    }

    public static void loadFromDisk() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("pantheon-common.toml");
        // Left open on purpose: the spec reads through this handle. No autosave, so edits reach
        // the file only through saveToDisk.
        CommentedFileConfig cfg = CommentedFileConfig.builder(path).sync().build();
        cfg.load();
        // Binding validates the loaded values against the declared ranges, replacing invalid
        // entries with their defaults.
        SPEC.setConfig(cfg);
    }
}
