/*
 * These tests check the rules the jobs rely on. Several compare what a command prints with blocks
 * read back through Game.top, or with the generator's own height answer, rather than trusting chat
 * text alone. Settings that only matter here, such as empty cells, spikes, erosion or a small
 * spawn island, go into the config file passed to Game.boot.
 */
package org.lanbelix.pantheon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: locate, the generator, the rescue, the editors, fog and particles. */
class RulesTest {
    /**
     * Group 1 is the island type, groups 2 and 4 are the centre's x and z, and group 3 is the
     * approximate top y.
     */
    private static final Pattern CENTER = Pattern.compile("Nearest (\\w+) island center: (-?\\d+), ~(\\d+), (-?\\d+)");

    @Test
    void locateFindsIslandsTheGeneratorBuiltAndSkipsTheOneUnderfoot() throws Exception {
        // Because rand01 is never below 0.0, no cell is left empty.
        Game game = Game.boot("[islands]\nemptyCellChance = 0.0\n");
        Matcher large = CENTER.matcher(game.run("/pantheon locate_large"));
        assertTrue(large.find());
        int x = Integer.parseInt(large.group(2));
        int z = Integer.parseInt(large.group(4));
        // The reported top must match the highest placed block within one block; a void centre
        // would make game.top return null and fail here.
        assertEquals(Integer.parseInt(large.group(3)), game.top(x, z), 1.0);
        Matcher mega = CENTER.matcher(game.run("/pantheon locate_mega"));
        assertTrue(mega.find());
        assertEquals("MEGA", mega.group(1));
        // Standing at the large island's centre, the next one is reported.
        Matcher next = CENTER.matcher(game.run("tp " + x + " 250 " + z, "/pantheon locate_large"));
        assertTrue(next.find());
        // Standing on the reported centre, the next search must return a different island.
        assertNotEquals(x + "," + z, next.group(2) + "," + next.group(4));
    }

    @Test
    void emptyCellsLeaveVoidAndTheSpawnIslandStays() throws Exception {
        Game game = Game.boot("[islands]\nemptyCellChance = 1.0\n");
        assertEquals(100, game.top(0, 0));
        // The centre of cell (-1, 0) is void once every cell is empty, while the spawn island
        // still stands at 0,0.
        assertNull(game.top(-625, 625));
        assertTrue(game.bootLog.contains("[world] spawn at 0, 102, 0"));
    }

    @Test
    void regenerateGivesTheSameTerrainUntilTheConfigChanges() throws Exception {
        Game game = Game.boot("[islands]\nspawnIslandMinRadius = 64\n");
        // At x 60 the player is in chunk 3 (60 / 16), so regenerate 1 rebuilds the chunk read
        // below.
        game.run("tp 60 150 8");
        String before = chunk(game.overworld(), 3, 0);
        game.run("/pantheon regenerate 1");
        // Every block comes from the seed and coordinates alone, so rebuilding with the same
        // config gives the same shape.
        assertEquals(before, chunk(game.overworld(), 3, 0));
        Files.writeString(game.dir.resolve("config/pantheon-common.toml"),
            game.config("pantheon-common.toml").replace("minThickness = 30", "minThickness = 90"));
        game.run("/pantheon reload", "/pantheon regenerate 1");
        // Settings.read runs for each chunk, so after reload the thicker body shows up in the
        // rebuilt chunk.
        assertNotEquals(before, chunk(game.overworld(), 3, 0));
    }

    @Test
    void baseHeightMatchesThePlacedBlocksAcrossTheSpawnIslandRim() throws Exception {
        // Spikes and erosion change what lies below the top but not the top itself, so the height
        // answer must still agree with the placed blocks.
        Game game = Game.boot("[spikes]\nenableSpikes = true\n[erosion]\nenableCaveErosion = true\n");
        ServerLevel level = game.overworld();
        FloatingIslandsChunkGenerator gen = (FloatingIslandsChunkGenerator) level.m_7726_().m_8481_();
        boolean sawVoid = false;
        for (int x = 400; x < 800; x += 7) {
            Integer top = game.top(x, 5);
            sawVoid |= top == null;
            // The RandomState passed here is null because the generator never reads it, and a void
            // column must give the level's minimum y.
            assertEquals(top == null ? level.m_141937_() : top + 1, gen.m_214096_(x, 5, Heightmap.Types.WORLD_SURFACE_WG, level, null));
        }
        // The line must actually leave the island, or the void case would go untested.
        assertTrue(sawVoid);
    }

    @Test
    void aGroundedPlayerStaysWhereItIs() throws Exception {
        Game game = Game.boot("");
        // A player standing on the spawn island surface at y 100 must not be moved.
        assertTrue(game.run("tp 30.5 101 40.5", "rejoin").contains("[player] at 30.5 101.0 40.5"));
    }

    @Test
    void editorsStopAtTheirBounds() throws Exception {
        Game game = Game.boot("");
        game.run("esc", "click PAN", "click Visuals");
        // Three minus clicks must stop at the floor of 0.00, not go below it.
        assertTrue(game.run("click -", "click -", "click -").contains("[Density: 0.00]"));
        game.run("click Close", "click Audio");
        for (int i = 0; i < 14; i++) game.run("click +");
        // The fifteenth plus click must stay at the cap of 1.00.
        assertTrue(game.run("click +").contains("[Fog Strength: 1.00]"));
    }

    @Test
    void fogNeverComesCloserThanSixteenBlocks() throws Exception {
        Game.boot("");
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(20f);
        MinecraftForge.EVENT_BUS.post(fog);
        assertEquals(18.25f, fog.getFarPlaneDistance(), 0.01f);
        ViewportEvent.RenderFog near = new ViewportEvent.RenderFog(17f);
        MinecraftForge.EVENT_BUS.post(near);
        // A far plane of 17 would otherwise come closer than 16, so the result is held at 16.
        assertEquals(16f, near.getFarPlaneDistance(), 0.01f);
    }

    @Test
    void particlesFollowTheDimensionTogglesAndZeroDensity() throws Exception {
        Game game = Game.boot("");
        Files.writeString(game.dir.resolve("config/pantheon-client.toml"), "[visuals]\nambientDensity = 1.0\ninNether = true\ninOverworld = false\n");
        game.run("esc", "click PAN", "click Visuals", "click Reload", "esc");
        assertFalse(game.run("tick 40").contains("[particle]"));
        // Writing the file and then pressing Reload in the editor is how new client values are
        // picked up here.
        assertTrue(game.run("dim minecraft:the_nether", "tick 40").contains("[particle]"));
        Files.writeString(game.dir.resolve("config/pantheon-client.toml"), "[visuals]\nambientDensity = 0.0\ninNether = true\n");
        game.run("esc", "click PAN", "click Visuals", "click Reload", "esc");
        // The player is still in the Nether, where the toggle allows particles, so this checks
        // that a density of zero alone stops them.
        assertFalse(game.run("tick 40").contains("[particle]"));
    }

    /**
     * The chunk is recorded only as air versus non-air, in x, then z, then y order over the full
     * height, so changes of shape are detected but swaps between block kinds are not.
     */
    private static String chunk(ServerLevel level, int chunkX, int chunkZ) {
        StringBuilder blocks = new StringBuilder();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
                    blocks.append(level.m_8055_(new BlockPos(chunkX * 16 + x, y, chunkZ * 16 + z)).m_60795_() ? '.' : '#');
                }
            }
        }
        return blocks.toString();
    }
}
