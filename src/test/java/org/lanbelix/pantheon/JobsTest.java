/*
 * Each test boots a fresh temporary game directory through Game.boot, where an empty string means
 * no config file was left beforehand. It then types lines into the game with Game.run and checks
 * the printed text, the config files on disk, or blocks read back from the overworld. Every world
 * uses seed 42, so the coordinates and heights asserted below stay fixed only while the
 * generator's hash and the default config stay unchanged.
 */
package org.lanbelix.pantheon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.lanbelix.pantheon.client.AmbientAtmosphereClient;
import org.lanbelix.pantheon.config.PantheonConfig;

/** One test for each job a player does, through the launcher as the game joins the mod. */
class JobsTest {
    /**
     * The defaults are checked as plain text in the written files, so a renamed key, a changed
     * default or reworded help text breaks these lines.
     */
    @Test
    void loadingBindsBothConfigsAndRegistersTheCodecs() throws Exception {
        Game game = Game.boot("");
        assertTrue(game.bootLog.contains("constructed org.lanbelix.pantheon.PantheonMod"));
        assertTrue(game.bootLog.contains("pantheon:height_aware"));
        assertTrue(game.bootLog.contains("pantheon:floating_islands"));
        assertTrue(game.config("pantheon-common.toml").contains("#Distance between island centers in blocks"));
        assertTrue(game.config("pantheon-common.toml").contains("islandCellSize = 1250"));
        assertTrue(game.config("pantheon-client.toml").contains("fogStrength = 0.35"));
    }

    @Test
    void theWorldIsFloatingIslandsWithTheWrappedBiomes() throws Exception {
        Game game = Game.boot("");
        assertTrue(game.bootLog.contains("minecraft:overworld: FloatingIslandsChunkGenerator with HeightAwareBiomeSource"));
        // Column top 100 is the generator's SPAWN_ISLAND_TOP, and grass is placed there because
        // the top block of a column without pond water is always GRASS.
        assertTrue(game.run("where").contains("biome minecraft:plains, below the feet minecraft:air, column top 100 (minecraft:grass_block)"));
        // Between the spawn island and the cells' islands there is only void.
        assertTrue(game.run("tp 0 300 -1250", "where").contains("column top none (void)"));
    }

    @Test
    void spawnIsOnTheSpawnIslandOrOnThePlatform() throws Exception {
        assertTrue(Game.boot("").bootLog.contains("[world] spawn at 0, 102, 0"));
        // Since rand01 is always below 1.0, an emptyCellChance of 1.0 empties every cell, and with
        // the spawn island off there is no island at all, so the player must stand on the platform
        // at y 100.
        Game empty = Game.boot("[islands]\nemptyCellChance = 1.0\nguaranteeSpawnIsland = false\n");
        assertTrue(empty.bootLog.contains("[player] at 0.5 101.0 0.5"));
        assertEquals("minecraft:bedrock", empty.overworld().m_8055_(new BlockPos(0, 100, 0)).toString());
        assertEquals("minecraft:stone", empty.overworld().m_8055_(new BlockPos(2, 100, -2)).toString());
    }

    @Test
    void aPlayerOverTheVoidIsMovedToAnIslandOnJoinAndRespawn() throws Exception {
        Game game = Game.boot("");
        // The first position is an island the rescue found, while respawn goes back to the spawn
        // island's surface.
        assertTrue(game.run("tp 0 300 -1250", "rejoin").contains("[player] at -239.5 213.0 -1009.5"));
        assertTrue(game.run("tp 0 300 -1250", "respawn").contains("[player] at 0.5 102.0 0.5"));
    }

    @Test
    void reloadReadsTheEditedFileAndRestoresAnOutOfRangeValue() throws Exception {
        Game game = Game.boot("");
        String file = game.config("pantheon-common.toml");
        // The value 640 is in range and is kept, but 999 is out of range for minThickness, so
        // reload must put back the default of 30.
        Files.writeString(game.dir.resolve("config/pantheon-common.toml"),
            file.replace("islandCellSize = 1250", "islandCellSize = 640").replace("minThickness = 30", "minThickness = 999"));
        assertTrue(game.run("/pantheon reload").contains("[chat] Pantheon config reloaded."));
        // PantheonConfig values are static, so they can be read right after reload without going
        // through the game.
        assertEquals(640, PantheonConfig.ISLAND_CELL_SIZE.get());
        assertEquals(30, PantheonConfig.MIN_THICKNESS.get());
    }

    @Test
    void locateReportsTheNearestIslandOfEachType() throws Exception {
        Game game = Game.boot("");
        // A cell's centre is cellX·1250 + 625, so cell -1 gives -625, and the island's distance
        // from spawn is about hypot(625, 625) ≈ 883.
        assertTrue(game.run("/pantheon locate_large").contains("Nearest LARGE island center: -625, ~116, 625 (883 blocks away)"));
        assertTrue(game.run("/pantheon locate_medium").contains("Nearest MEDIUM island center: -1875, ~196, 1875"));
        // The nearest medium centre lies about hypot(1875, 1875) ≈ 2651 blocks out, beyond a range
        // of 2000.
        assertTrue(game.run("/pantheon locate_medium 2000").contains("[error] No medium islands found in range!"));
        // Cells 100,000 blocks out must not wrap round to a near distance.
        assertTrue(game.run("tp 5000 150 5000", "/pantheon locate_medium 100000").contains("MEDIUM island center: 3125, ~209, 5625 (1976 blocks away)"));
        // The search radius argument has a minimum of 1.
        assertTrue(game.run("/pantheon locate_island 0").contains("[error] Integer must not be less than 1, found 0"));
    }

    @Test
    void regenerateRebuildsTheChunksAroundThePlayer() throws Exception {
        Game game = Game.boot("");
        String out = game.run("/pantheon regenerate 1");
        // A radius of 1 covers a square of (2·1+1)² = 9 chunks around the player.
        assertTrue(out.contains("[chat] Regenerating 9 chunks..."));
        assertTrue(out.contains("[particles] minecraft:end_rod"));
        assertTrue(out.contains("[packet] level chunk [0, 0] to Dev"));
        assertTrue(out.contains("[chat] Successfully regenerated 9/9 chunks!"));
        assertTrue(out.contains("[sound] minecraft:entity.player.levelup"));
        // After the rebuild, the spawn island's top is back at y 100, so buildSurface alone placed
        // the terrain again.
        assertEquals(100, game.top(8, 8));
        assertTrue(game.run("/pantheon regenerate 17").contains("[error] Integer must not be more than 16, found 17"));
    }

    @Test
    void thePanButtonOpensTheSettingsFromPauseAndOptions() throws Exception {
        Game game = Game.boot("");
        assertTrue(game.run("esc").contains("button [PAN] at 402,5 size 20x20"));
        String settings = game.run("click PAN");
        for (String label : new String[] {"Worldgen & Islands", "Visuals & Particles", "Audio & Atmosphere", "Close"}) {
            assertTrue(settings.contains("button [" + label + "]"), label);
        }
        assertTrue(game.run("click Close").contains("[screen] Game Menu"));
        // When the settings are opened from Options, Close must return to a screen whose last
        // printed line is the PAN button again.
        assertTrue(game.run("click Options", "click PAN", "click Close").endsWith("button [PAN] at 402,5 size 20x20\n"));
    }

    @Test
    void theWorldgenEditorChangesSavesAndReloads() throws Exception {
        Game game = Game.boot("");
        game.run("esc", "click PAN", "click Worldgen");
        // One minus click takes 16 blocks off the default of 1000.
        assertTrue(game.run("click -").contains("[Min Island Width: 984 blocks]"));
        assertTrue(game.run("click Back").contains("[screen] Pantheon Settings"));
        // Back leaves the editor without writing, so the file still holds the default.
        assertTrue(game.config("pantheon-common.toml").contains("minIslandDiameter = 1000"));
        game.run("click Worldgen");
        assertTrue(game.run("click Guarantee").contains("[Guarantee Spawn Island: OFF]"));
        assertTrue(game.run("scroll -1").contains("button [Island Layout] at 58,16"));
        assertTrue(game.run("click Reset").contains("[Island Spacing: 800 blocks]"));
        assertTrue(game.run("click Save & Close").contains("[chat] Pantheon config reloaded."));
        // Only Save & Close writes the file and reloads the config.
        assertTrue(game.config("pantheon-common.toml").contains("islandCellSize = 800"));
    }

    @Test
    void theVisualsEditorTogglesAndSavesOnClose() throws Exception {
        Game game = Game.boot("");
        game.run("esc", "click PAN", "click Visuals");
        assertTrue(game.run("click Ambient").contains("[Ambient Particles: OFF]"));
        assertTrue(game.run("click +").contains("[Density: 0.15]"));
        assertTrue(game.run("click Close").contains("[screen] Pantheon Settings"));
        // In this editor, Close saves on its own, with no separate Save button.
        assertTrue(game.config("pantheon-client.toml").contains("ambientParticles = false"));
    }

    @Test
    void theAudioEditorTogglesAndSaves() throws Exception {
        Game game = Game.boot("");
        game.run("esc", "click PAN", "click Audio");
        assertTrue(game.run("click Fog Tint").contains("[Fog Tint: Warm]"));
        game.run("click Save");
        assertTrue(game.config("pantheon-client.toml").contains("fogCoolTint = false"));
    }

    @Test
    void fogIsTintedAndShortenedOutsideTheNether() throws Exception {
        Game game = Game.boot("");
        // The fog colour and far plane are checked as exact printed numbers, so any change to the
        // fog maths or tint breaks them.
        assertTrue(game.run("fog").contains("[fog] after: colour 0.683 0.831 1.000, far plane 175.2"));
        assertTrue(game.run("dim minecraft:the_nether", "fog").contains("[fog] after: colour 0.700 0.820 1.000, far plane 192.0"));
    }

    @Test
    void theMusicCueplaysOnGroundAndWaitsForItsInterval() throws Exception {
        // A new game session: no cue has played yet.
        Field last = AmbientAtmosphereClient.class.getDeclaredField("lastCueMillis");
        // The field is static and outlives earlier boots in the same JVM, so it is reset here or
        // an earlier test's cue would hold this one back.
        last.setAccessible(true);
        last.setLong(null, 0L);
        Game game = Game.boot("");
        assertTrue(game.run("tp 0.5 101 0.5", "tick").contains("[sound] minecraft:block.amethyst_block.chime (MUSIC, volume 0.35"));
        // The next 20 ticks fall inside the cue's interval, so no second sound may play.
        assertFalse(game.run("tick 20").contains("[sound]"));
    }

    @Test
    void particlesFloatInTheOpenAirAroundThePlayer() throws Exception {
        Game game = Game.boot("");
        game.run("esc", "click PAN", "click Visuals");
        // The density is raised well above its default so that 200 ticks are enough to see each
        // particle kind.
        for (int i = 0; i < 18; i++) game.run("click +");
        game.run("click Falling", "click Close", "esc");
        String out = game.run("tick 200");
        assertTrue(out.contains("[particle] minecraft:glow"));
        assertTrue(out.contains("[particle] minecraft:end_rod"));
        assertTrue(out.contains("[particle] minecraft:falling_spore_blossom"));
        // With the default dimension toggles, the Nether shows no particles.
        assertFalse(game.run("dim minecraft:the_nether", "tick 40").contains("[particle]"));
    }
}
