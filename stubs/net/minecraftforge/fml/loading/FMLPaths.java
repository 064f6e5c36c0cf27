// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

/** Game folders. GAMEDIR is the working folder unless the host sets another (tests use a temporary one). */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir = Paths.get("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The folder; created if missing. */
    public Path get() {
        Path p = relative.isEmpty() ? gameDir : gameDir.resolve(relative);
        p.toFile().mkdirs();
        return p;
    }

    /** Stand-in addition: moves the game folder (and so the config folder under it). */
    public static void host$setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
