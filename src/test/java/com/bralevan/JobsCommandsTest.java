/*
 * Runs each /job subcommand through console lines on a fresh server and checks the chat it prints:
 * the menu, joining and the confirmation before switching, name lookup, info and leave.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertNotShown;
import static com.bralevan.ModServer.assertShown;

import org.junit.jupiter.api.Test;

class JobsCommandsTest extends ModServer.Started {
    @Test
    void menuListsEveryJobAndTheActiveOne() {
        // A player who has just joined has every job at level 1 with 0 of 150 XP.
        String menu = server.run("join Jim", "Jim /job join mineur", "Jim /job");
        assertShown(menu, "=== Jobs Disponibles ===", "• Mineur (Niveau 1 - 0/150 XP)", "• Bûcheron (Niveau 1",
                "• Fermier (Niveau 1", "• Chasseur (Niveau 1", "Job actif: Mineur");
    }

    @Test
    void switchingJobsAsksForTheRepeatThenResetsTheLevels() {
        // One diamond ore gives the miner 25 XP, so a later reset is visible as 0/150.
        server.run("join Joe", "Joe /job join mineur", "Joe break diamond_ore");

        // A first join of another job only warns; nothing is joined and the miner XP stays at 25.
        String warned = server.run("Joe /job join bucheron", "Joe /job stats");
        assertShown(warned, "Refais la commande /job join bucheron pour confirmer.", "Mineur: Niveau 1 (25/150 XP)");
        assertNotShown(warned, "Tu as rejoint");

        // The repeated command confirms, resets every job's level and XP, and then the oak log
        // gives the woodcutter 3 XP.
        String joined = server.run("Joe /job join bucheron", "Joe break oak_log", "Joe /job stats");
        assertShown(joined, "Tous tes niveaux ont été réinitialisés", "Tu as rejoint le job: Bûcheron!",
                "Mineur: Niveau 1 (0/150 XP)", "Bûcheron: Niveau 1 (3/150 XP)");

        // Joining the current job again, here by its constant name, neither asks for confirmation
        // nor resets its XP.
        String rejoined = server.run("Joe /job join WOODCUTTER", "Joe /job stats");
        assertNotShown(rejoined, "réinitialisés");
        assertShown(rejoined, "Tu as rejoint le job: Bûcheron!", "Bûcheron: Niveau 1 (3/150 XP)");
    }

    @Test
    void unknownOrMissingJobNamesAreRefused() {
        // A join without a name fails in the command parser, while an info without a name falls
        // back to the active job, and this player has none.
        assertShown(server.run("join Jon", "Jon /job join nope", "Jon /job info nope", "Jon /job join", "Jon /job info"),
                "Job introuvable! Utilise /job pour voir la liste.", "[Jon] Job introuvable!",
                "Unknown or incomplete command", "Tu n'as pas de job actif! Utilise /job join <nom>");
    }

    @Test
    void infoAndLeave() {
        assertShown(server.run("join Joy", "Joy /job leave"), "Tu n'as pas de job actif!");

        assertShown(server.run("Joy /job join fermier", "Joy /job info"),
                "=== Fermier ===", "Niveau: 1", "XP: 0 / 150", "Prochain niveau: +200$");
        // CHASSEUR matches the accent-free French name without regard to case.
        assertShown(server.run("Joy /job info CHASSEUR"), "=== Chasseur ===", "Description: ");
        assertShown(server.run("Joy /job leave", "Joy /job info"),
                "Tu as quitté le job: Fermier", "Tu n'as pas de job actif!");
    }
}
