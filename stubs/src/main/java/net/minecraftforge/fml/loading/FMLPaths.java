// Stand-in for Forge 47's FMLPaths: the game directory and its config folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Path.of("").toAbsolutePath();

    /** CONFIGDIR is made on demand, as the loader does, since night-config cannot load a file in a missing folder. */
    public Path get() {
        if (this == GAMEDIR) return gameDir;
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host method: the --gameDir of this run. */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
