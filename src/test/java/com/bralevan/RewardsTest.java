/*
 * Checks what each job earns from block breaks and kills given as console lines, the level-up
 * reward and announcement, and the per-tick progress bar and periodic save.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RewardsTest extends ModServer.Started {
    @Test
    void eachBlockJobIsPaidForItsOwnBlocksOnly() {
        server.run("join Mia", "Mia /job join mineur", "join Wes", "Wes /job join bucheron",
                "join Fay", "Fay /job join fermier", "join Ned");
        // The miner's four mining blocks must total 40$ and 19 XP while the log and dirt add
        // nothing; the other job's logs and crops pay the woodcutter and farmer, stone pays no
        // farmer, and Ned, with no job, earns nothing from a diamond ore.
        server.run("Mia break stone", "Mia break cobblestone", "Mia break coal_ore", "Mia break deepslate_iron_ore",
                "Mia break oak_log", "Mia break dirt",
                "Wes break cherry_log", "Wes break mangrove_log", "Wes break wheat",
                "Fay break carrots[age=7]", "Fay break beetroots[age=3]", "Fay break wheat", "Fay break stone",
                "Ned break diamond_ore");
        assertShown(server.run("Mia /money", "Mia /job info"), "Ton argent: 40.00$", "XP: 19 / 150");
        assertShown(server.run("Wes /money"), "Ton argent: 16.00$");
        assertShown(server.run("Fay /money"), "Ton argent: 12.00$");
        assertShown(server.run("Ned /money"), "Ton argent: 0.00$");
    }

    @Test
    void theHunterIsPaidForMonstersAndAnimals() {
        server.run("join Hal", "Hal /job join chasseur", "join Hob", "Hob /job join mineur");
        server.run("Hal kill skeleton", "Hal kill pig", "Hal kill villager", "Hob kill zombie");
        // The three kills total 25$ and 8 XP for the hunter, while a miner gets nothing for a
        // zombie.
        assertShown(server.run("Hal /money", "Hal /job info"), "Ton argent: 25.00$", "XP: 8 / 150");
        assertShown(server.run("Hob /money"), "Ton argent: 0.00$");
    }

    @Test
    void levelUpPaysTheNewLevelTimes100AndAnnouncesIt() {
        server.run("join Lev", "Lev /job join mineur");
        // Six ores at 25 XP reach exactly 150, so the sixth raises the level to 2 and leaves 0 of
        // the 300 XP that level 2 needs.
        String sixth = server.run("Lev break diamond_ore", "Lev break diamond_ore", "Lev break diamond_ore",
                "Lev break diamond_ore", "Lev break diamond_ore", "Lev break diamond_ore");
        assertShown(sixth, "[Lev]     🎉 NIVEAU SUPÉRIEUR ! 🎉", "[Lev]   Mineur Niveau 2",
                "[Lev]   Récompense: +200$");
        // Five ores at 50$, the level-2 reward, then the sixth ore with the level-2 bonus of 1$.
        assertShown(server.run("Lev /money", "Lev /job info"), "Ton argent: 501.00$", "Niveau: 2", "XP: 0 / 300");
    }

    @Test
    void ticksShowTheActiveJobsProgressEvery20TicksAndAutoSave() throws Exception {
        server.run("join Tia", "Tia /job join fermier", "Tia break wheat[age=7]", "join Tom");
        // 40 ticks should show Tia's progress bar twice, once per 20 ticks; Tom, with no job, gets
        // no bar.
        String ticks = server.run("tick 40");
        assertEquals(2, ticks.split("\\[Tia\\|bar] §6Fermier §e\\[Niv.1] ", -1).length - 1, ticks);
        // The ripe wheat gave 2 XP.
        assertShown(ticks, "§f2/150 XP");
        assertFalse(ticks.contains("[Tom"), ticks);

        assertFalse(Files.exists(server.playerFile("Tom")));
        // Tom has no file after 40 ticks and has one after 6000 more, so the periodic save also
        // writes players who are still online.
        server.run("tick 6000");
        assertTrue(Files.exists(server.playerFile("Tom")));
    }
}
