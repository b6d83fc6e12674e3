/*
 * Drives the home commands through console lines on a started server and reads the chat they
 * print. It covers the rising price per home, the limit and price taken from config.json, and that
 * homes and balance survive a stop and start on the same game folder.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertShown;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeCommandsTest {
    @TempDir
    Path dir;

    @Test
    void setTeleportListAndDeleteHomes() throws Exception {
        ModServer server = new ModServer(dir).start();
        // The file is written after start and is read at join; 600$ pays for the free first home
        // and the 500$ second one, but not the 1000$ third.
        server.savedPlayer("Hue", "{\"money\":600}");
        assertShown(server.run("join Hue", "Hue /home"), "Tu n'as pas de homes! Utilise /home set <nom>");

        // Moving to the nether first shows that /home with a single home needs no name and brings
        // the player back to its dimension and coordinates.
        assertShown(server.run("Hue move 1 2 3", "Hue /home set base", "Hue move 9 9 9 the_nether", "Hue /home",
                "Hue pos"),
                "Home 'base' créé gratuitement! (1er home)", "Téléportation vers 'base'!",
                "in minecraft:overworld at 1.00 2.00 3.00");
        // BASE matches the stored 'base' without regard to case and only moves it at no cost; 600
        // - 500 leaves 100$, below the 1000$ third home.
        assertShown(server.run("Hue move 10 70 -5", "Hue /home set mine", "Hue /home set BASE", "Hue /home set third"),
                "Home 'mine' créé! (-500.00$)", "Home 'BASE' mis à jour!",
                "Tu n'as pas assez d'argent! Coût: 1000.00$");
        // The list keeps the stored lowercase name at the moved coordinates, and with two homes a
        // bare /home refuses to choose.
        assertShown(server.run("Hue /home list", "Hue /home", "Hue /home mine", "Hue /home nope"),
                "• base (minecraft:overworld) - X: 10.0 Y: 70.0 Z: -5.0", "Homes: 2/10", "Prochain home: 1000.00$",
                "Plusieurs homes trouvés!", "Téléportation vers 'mine'!", "Home 'nope' introuvable!");
        assertShown(server.run("Hue /home delete mine", "Hue /home delete mine", "Hue /home set"),
                "Home 'mine' supprimé!", "✗ Home 'mine' introuvable!", "Unknown or incomplete command");

        // A new launcher on the same folder must read back the one home left and the 100$ balance.
        server.stop();
        server.start();
        assertShown(server.run("join Hue", "Hue /home list"), "Argent: 100.00$", "• base", "Homes: 1/10");
    }

    @Test
    void theHomeLimitAndPricesComeFromTheConfig() throws Exception {
        ModServer server = new ModServer(dir);
        server.config("{\"homes\":{\"max_homes\":2,\"cout_base\":100}}");
        try {
            server.start();
            server.savedPlayer("Hom", "{\"money\":1000}");
            assertShown(server.run("join Hom", "Hom /home set a", "Hom /home set b", "Hom /home set c", "Hom /home list"),
                    "Home 'a' créé gratuitement!", "Home 'b' créé! (-100.00$)",
                    "Tu as atteint le maximum de homes (2)!", "Homes: 2/2");
        } finally {
            // Writing the default limit and price back and starting again, even after a failed
            // assertion, leaves the mod on the values that the other tests expect.
            server.config("{\"homes\":{\"max_homes\":10,\"cout_base\":500}}");
            server.start();
        }
    }
}
