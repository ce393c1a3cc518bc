package org.lanbelix.pantheon.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client-only configuration for visual effects and atmosphere.
 * 
 * <p>Controls ambient particles, fog, and music cues.</p>
 */
public class PantheonClientConfig {
    /**
     * Declared before the static block so it is already built when the block runs; static
     * initializers run in source order.
     */
    public static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only by build() at the end of the static block, after every value is defined.
     * Values defined after build() would not belong to this spec.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;

    // Ambient particle visual effects
    /** Enable ambient particles around islands */
    public static final ForgeConfigSpec.BooleanValue AMBIENT_PARTICLES_ENABLED;
    /** Density of ambient particles (0.0 = off, 1.0 = maximum) */
    public static final ForgeConfigSpec.DoubleValue AMBIENT_PARTICLE_DENSITY;
    /** Radius around player to spawn ambient particles (blocks) */
    public static final ForgeConfigSpec.IntValue AMBIENT_PARTICLE_RADIUS;
    /** Use glow particles for ambient effects */
    public static final ForgeConfigSpec.BooleanValue PARTICLE_TYPE_GLOW;
    /** Use end rod particles for ambient effects */
    public static final ForgeConfigSpec.BooleanValue PARTICLE_TYPE_ENDROD;
    /** Use falling leaf particles for ambient effects */
    public static final ForgeConfigSpec.BooleanValue PARTICLE_TYPE_LEAF;
    
    // Dimension-specific particle settings
    /** Enable ambient particles in Overworld */
    public static final ForgeConfigSpec.BooleanValue PARTICLES_OVERWORLD;
    /** Enable ambient particles in Nether */
    public static final ForgeConfigSpec.BooleanValue PARTICLES_NETHER;
    /** Enable ambient particles in End */
    public static final ForgeConfigSpec.BooleanValue PARTICLES_END;

    // Atmospheric fog effects
    /** Enable atmospheric fog tinting effects */
    public static final ForgeConfigSpec.BooleanValue FOG_ENABLED;
    /** Strength of fog effect (0.0 = off, 1.0 = maximum) */
    public static final ForgeConfigSpec.DoubleValue FOG_STRENGTH;
    /** Use cool-toned fog colors (true) or warm ones (false) */
    public static final ForgeConfigSpec.BooleanValue FOG_COOL_TINT;

    // Ambient music and audio cues
    /** Enable occasional ambient audio cues */
    public static final ForgeConfigSpec.BooleanValue AMBIENT_MUSIC_ENABLED;
    /** Minimum interval between ambient cues (seconds) */
    public static final ForgeConfigSpec.IntValue AMBIENT_MUSIC_INTERVAL_SEC;
    /** Volume level for ambient cues (0.0-1.0) */
    public static final ForgeConfigSpec.DoubleValue AMBIENT_MUSIC_VOLUME;

    static {
        // push/pop nest keys into TOML tables, so this key is stored as
        // "visuals.ambientParticles". Renaming a table or key leaves old saved values unread and
        // the default applies.
        CLIENT_BUILDER.push("visuals");
        AMBIENT_PARTICLES_ENABLED = CLIENT_BUILDER
                .comment("Enable ambient particles around islands")
                .define("ambientParticles", true);
        // Out-of-range values in the file are corrected to the default when the spec validates the
        // config.
        AMBIENT_PARTICLE_DENSITY = CLIENT_BUILDER
                .comment("Ambient particle density (0.0 = off, 1.0 = many)")
                .defineInRange("ambientDensity", 0.10, 0.0, 1.0);
        // Bounded to 8..96 blocks, so no radius below 8 reaches the spawning code.
        AMBIENT_PARTICLE_RADIUS = CLIENT_BUILDER
                .comment("Ambient particle radius around player (blocks)")
                .defineInRange("ambientRadius", 32, 8, 96);
        PARTICLE_TYPE_GLOW = CLIENT_BUILDER
                .comment("Enable glow (GLOW) particles")
                .define("glowMotes", true);
        PARTICLE_TYPE_ENDROD = CLIENT_BUILDER
                .comment("Enable END_ROD particles")
                .define("endRod", true);
        PARTICLE_TYPE_LEAF = CLIENT_BUILDER
                .comment("Enable leaf sprites (FALLING_LEAVES)")
                .define("leaves", false);
        PARTICLES_OVERWORLD = CLIENT_BUILDER
                .comment("Spawn ambient particles in Overworld")
                .define("inOverworld", true);
        PARTICLES_NETHER = CLIENT_BUILDER
                .comment("Spawn ambient particles in Nether")
                .define("inNether", false);
        PARTICLES_END = CLIENT_BUILDER
                .comment("Spawn ambient particles in End")
                .define("inEnd", true);
        // Every push needs a matching pop, or later tables nest inside "visuals".
        CLIENT_BUILDER.pop();

        CLIENT_BUILDER.push("atmosphere");
        FOG_ENABLED = CLIENT_BUILDER
                .comment("Enable atmospheric fog tinting")
                .define("fogEnabled", true);
        FOG_STRENGTH = CLIENT_BUILDER
                .comment("Fog strength (0 = off, 1 = strong)")
                .defineInRange("fogStrength", 0.35, 0.0, 1.0);
        FOG_COOL_TINT = CLIENT_BUILDER
                .comment("Fog color: cool (true) or warm (false)")
                .define("fogCoolTint", true);
        // The music keys sit in the "atmosphere" table beside the fog keys, so they are stored as
        // "atmosphere.ambientMusic" and similar.
        AMBIENT_MUSIC_ENABLED = CLIENT_BUILDER
                .comment("Play occasional ambient cues")
                .define("ambientMusic", true);
        // The lower bound of 15 seconds keeps cues from firing back to back.
        AMBIENT_MUSIC_INTERVAL_SEC = CLIENT_BUILDER
                .comment("Minimum seconds between ambient cues")
                .defineInRange("musicIntervalSec", 90, 15, 600);
        AMBIENT_MUSIC_VOLUME = CLIENT_BUILDER
                .comment("Ambient cue volume (0..1)")
                .defineInRange("musicVolume", 0.35, 0.0, 1.0);
        CLIENT_BUILDER.pop();

        // Must stay last; fields are read only after a config file is bound to this spec.
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }

    /**
     * CLIENT type means Forge loads this spec only on the physical client, never on a dedicated
     * server.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
    }

    /**
     * Same file name as loadFromDisk; both must change together.
     */
    public static void saveToDisk() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("pantheon-client.toml");
        // REPLACE rewrites the whole file, and try-with-resources closes the handle when the block
        // ends.
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(path).sync().autosave().writingMode(WritingMode.REPLACE).build()) {
            cfg.load();
            // Saves through whichever config is currently bound to the spec.
            CLIENT_SPEC.save();
        }
    }

    /**
     * The handle stays open because the spec keeps using it, and autosave writes later value
     * changes back to the file.
     */
    public static void loadFromDisk() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("pantheon-client.toml");
        CommentedFileConfig cfg = CommentedFileConfig.builder(path).sync().autosave().build();
        cfg.load();
        // Binding validates the loaded values against the declared ranges and defaults.
        CLIENT_SPEC.setConfig(cfg);
    }
}
