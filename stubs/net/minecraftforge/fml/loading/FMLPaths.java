// Stand-in for Forge (not served here): folders under the game folder that the launcher sets.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of(".");

    /** Stand-in host: sets the game folder. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    /** The game folder's config/. */
    public Path get() {
        return gameDir.resolve("config");
    }
}
