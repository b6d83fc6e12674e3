package com.bralevan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod on the stand-in server, started as ServerLauncher starts it, on a test's game folder.
 * BraleVanForge keeps players in a static map for the whole JVM, so each test uses its own names.
 */
class ModServer {
    private final Path gameDir;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ServerLauncher launcher;

    ModServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    ModServer start() throws ReflectiveOperationException {
        launcher = new ServerLauncher(BraleVanForge.class, gameDir,
                new PrintStream(output, true, StandardCharsets.UTF_8));
        return this;
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            launcher.line(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    void stop() {
        launcher.stop();
    }

    Path file(String pathInModFolder) {
        return gameDir.resolve("config/bralevan").resolve(pathInModFolder);
    }

    Path playerFile(String name) {
        return file("playerdata/" + ServerLauncher.uuidOf(name) + ".json");
    }

    /** A player file as an earlier run would have saved it. */
    void savedPlayer(String name, String json) throws IOException {
        Files.createDirectories(playerFile(name).getParent());
        Files.writeString(playerFile(name), json);
    }

    void config(String json) throws IOException {
        Files.createDirectories(file("config.json").getParent());
        Files.writeString(file("config.json"), json);
    }

    static void assertShown(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "'" + text + "' not in:\n" + output);
        }
    }

    static void assertNotShown(String output, String text) {
        assertFalse(output.contains(text), () -> "'" + text + "' in:\n" + output);
    }

    /** Tests that each start on a fresh server with the default config. */
    abstract static class Started {
        @TempDir
        Path dir;
        ModServer server;

        @BeforeEach
        void start() throws Exception {
            server = new ModServer(dir).start();
        }
    }
}
