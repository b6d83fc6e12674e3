/*
 * Checks that the first start writes config.json with the defaults, that a later start reads an
 * edited file, and that the reward and multiplier settings are still applied after a data reload.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertShown;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerStartTest {
    @TempDir
    Path dir;

    @Test
    void firstStartWritesTheDefaultsAndTheNextStartReadsTheEditedFile() throws Exception {
        // Starting and stopping on an empty folder writes the file read below.
        ModServer server = new ModServer(dir).start();
        server.stop();
        JsonObject config = JsonParser.parseString(Files.readString(server.file("config.json"))).getAsJsonObject();
        assertEquals(5.0, config.getAsJsonObject("recompenses_mineur").get("pierre_argent").getAsDouble());
        assertEquals(1.0, config.getAsJsonObject("multiplicateurs_jobs").getAsJsonObject("mineur").get("money").getAsDouble());
        assertEquals(10, config.getAsJsonObject("homes").get("max_homes").getAsInt());

        try {
            // Stone at 7 with a miner money multiplier of 3 gives 7 × 3 = 21$ for one stone.
            server.config("{\"recompenses_mineur\":{\"pierre_argent\":7},"
                    + "\"multiplicateurs_jobs\":{\"mineur\":{\"money\":3}}}");
            server.start();
            // A data reload builds a new command set, which must hold the mod's commands again.
            assertShown(server.run("reload", "join Cfg", "Cfg /job join mineur", "Cfg break stone", "Cfg /money"),
                    "Ton argent: 21.00$");
        } finally {
            // The defaults are written back and loaded, even after a failure, so later tests pay
            // 5$ for stone.
            server.config("{\"recompenses_mineur\":{\"pierre_argent\":5},"
                    + "\"multiplicateurs_jobs\":{\"mineur\":{\"money\":1}}}");
            server.start();
        }
    }

    @Test
    void aConfigThatIsNotAnObjectLeavesTheDefaults() throws Exception {
        ModServer server = new ModServer(dir);
        // A JSON array instead of an object is ignored, so one stone pays the default 5$ at
        // multiplier 1.
        server.config("[1, 2]");
        server.start();
        assertShown(server.run("join CfgBad", "CfgBad /job join mineur", "CfgBad break stone", "CfgBad /money"),
                "Ton argent: 5.00$");
    }
}
