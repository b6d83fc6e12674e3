/*
 * Checks that joining loads a player's saved file and that leaving or stopping the server writes
 * it, on a new game folder for each test.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertShown;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerLifecycleTest {
    @TempDir
    Path dir;

    @Test
    void loginLoadsTheSavedPlayerAndGreetsWithTheBalance() throws Exception {
        ModServer server = new ModServer(dir).start();
        // At level 3 the next level needs 450 XP, 150 per level, as the info line shows.
        server.savedPlayer("Lia", "{\"money\":12.5,\"activeJob\":\"HUNTER\",\"levels\":{\"HUNTER\":3},"
                + "\"experience\":{\"HUNTER\":40}}");
        assertShown(server.run("join Lia", "Lia /job info"),
                "[Lia] Bienvenue ! Argent: 12.50$", "=== Chasseur ===", "Niveau: 3", "XP: 40 / 450");
    }

    @Test
    void anUnknownJobInTheFileStillLoadsTheMoney() throws Exception {
        ModServer server = new ModServer(dir).start();
        // An activeJob that names no Job constant leaves the player without a job but still loads
        // the money.
        server.savedPlayer("Lou", "{\"money\":40,\"activeJob\":\"PIRATE\"}");
        assertShown(server.run("join Lou", "Lou /job info"),
                "Argent: 40.00$", "Tu n'as pas de job actif!");
    }

    @Test
    void logoutAndServerStopSaveThePlayerFile() throws Exception {
        ModServer server = new ModServer(dir).start();
        server.run("join Leo", "join Lim");
        // Joining alone writes no file.
        assertFalse(Files.exists(server.playerFile("Leo")));

        // Leaving saves only the player who left; Lim, still online, has no file yet.
        server.run("leave Leo");
        assertTrue(Files.exists(server.playerFile("Leo")));
        assertFalse(Files.exists(server.playerFile("Lim")));

        server.stop();
        // Stopping saves every player still online; Lim, with no saved file, is written with 0.0
        // money.
        assertTrue(Files.readString(server.playerFile("Lim")).contains("\"money\": 0.0"));
    }
}
