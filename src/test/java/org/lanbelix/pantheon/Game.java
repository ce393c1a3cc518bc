package org.lanbelix.pantheon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Boots the launcher in a fresh game dir, as the README's start command does, and feeds it lines
 * as a user types them; each call returns what the game printed.
 */
final class Game {
    final Path dir;
    final Main main;
    final String bootLog;

    private Game(Path dir, Main main, String bootLog) {
        this.dir = dir;
        this.main = main;
        this.bootLog = bootLog;
    }

    /** A world of seed 42; commonToml, if not empty, is the config file the player left beforehand. */
    static Game boot(String commonToml) throws Exception {
        // A fresh temp dir for each boot, so no config or world carries over between tests.
        Path dir = Files.createTempDirectory("pantheon");
        Files.createDirectories(dir.resolve("config"));
        if (!commonToml.isEmpty()) Files.writeString(dir.resolve("config/pantheon-common.toml"), commonToml);
        // A one-slot array, because the lambda cannot assign a local.
        Main[] main = new Main[1];
        String log = capture(() -> main[0] = Main.boot(dir, "pantheon:floating_islands", 42));
        return new Game(dir, main[0], log);
    }

    String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) main.handle(line);
            return null;
        });
    }

    String config(String name) throws Exception {
        return Files.readString(dir.resolve("config/" + name));
    }

    ServerLevel overworld() {
        return main.level("minecraft:overworld");
    }

    /** The y of the column's highest block, or null for void. */
    Integer top(int x, int z) {
        ServerLevel level = overworld();
        for (int y = level.m_151558_() - 1; y >= level.m_141937_(); y--) {
            if (!level.m_46859_(new BlockPos(x, y, z))) return y;
        }
        return null;
    }

    private interface Action {
        Object run() throws Exception;
    }

    private static String capture(Action action) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so every print has reached the buffer before it is read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws does not leave later output going into
            // this buffer.
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
