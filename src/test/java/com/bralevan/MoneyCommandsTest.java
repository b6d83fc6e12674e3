/*
 * Checks the balance aliases, /money pay between online players with its refusals, and the /money
 * top ranking with its /baltop alias, each test on a fresh server with players loaded from saved
 * files.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertNotShown;
import static com.bralevan.ModServer.assertShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MoneyCommandsTest extends ModServer.Started {
    @Test
    void moneyBalanceAndBalShowTheBalance() throws Exception {
        server.savedPlayer("Bea", "{\"money\":12.5}");
        String output = server.run("join Bea", "Bea /money", "Bea /balance", "Bea /bal");
        // Splitting with limit -1 keeps trailing empty parts, so the number of pieces minus one
        // counts the balance line: three, one for each alias.
        assertEquals(3, output.split("\\[Bea] Ton argent: 12.50\\$", -1).length - 1, output);
    }

    @Test
    void payMovesMoneyToAnotherOnlinePlayer() throws Exception {
        server.savedPlayer("Pam", "{\"money\":100}");
        server.run("join Pam", "join Pat");
        // The 30.5 sent is printed with two decimals to the sender and to the receiver.
        assertShown(server.run("Pam /money pay Pat 30.5"),
                "[Pam] Tu as envoyé 30.50$ à Pat", "[Pat] Tu as reçu 30.50$ de Pam");
        // 100 - 30.5 = 69.50 for Pam, and Pat, with no saved file, started at 0.
        assertShown(server.run("Pam /money", "Pat /money"), "[Pam] Ton argent: 69.50$", "[Pat] Ton argent: 30.50$");
    }

    @Test
    void payRefusesOneselfTooMuchNothingAndAbsentPlayers() throws Exception {
        server.savedPlayer("Pia", "{\"money\":10}");
        server.run("join Pia", "join Pio");
        // Paying 0 fails in the parser's 0.01 minimum before the mod runs, and Nobody is not an
        // online player.
        String refused = server.run("Pia /money pay Pia 1", "Pia /money pay Pio 10.01", "Pia /money pay Pio 0",
                "Pia /money pay Nobody 1");
        assertShown(refused, "Tu ne peux pas t'envoyer de l'argent à toi-même!", "Tu n'as pas assez d'argent!",
                "Double must not be less than 0.01", "No player was found");
        assertNotShown(refused, "Tu as envoyé");
        // Balances are still 10 and 0, so none of the four refusals moved money.
        assertShown(server.run("Pia /money", "Pio /money"), "[Pia] Ton argent: 10.00$", "[Pio] Ton argent: 0.00$");
    }

    @Test
    void topRanksTheRichestFirstAndBaltopIsTheSame() throws Exception {
        // Amounts of 3 and 2 billion, above Integer.MAX_VALUE, must be ranked and printed in full.
        server.savedPlayer("TopA", "{\"money\":3000000000}");
        server.savedPlayer("TopB", "{\"money\":2000000000}");
        server.run("join TopB", "join TopA");
        String top = server.run("TopB /money top");
        // The ➤ marks the caller's own line in the ranking.
        assertShown(top, "💰 TOP ARGENT 💰", "🥇 TopA - 3000000000.00$", "➤ 🥈 TopB - 2000000000.00$");
        // Only the chat prefix differs, since each line is sent to TopB; /baltop must print the
        // rest unchanged.
        assertEquals(top.replace("[TopB] ", ""), server.run("TopB /baltop").replace("[TopB] ", ""));
    }

    @Test
    void topShowsTheCallersPlaceWhenOutsideTheTen() throws Exception {
        // Ten players from 4000000000$ up fill the ten places, so Poor with 0$ gets a separate
        // position line and no ➤ mark; only the prefix of that line is checked, not its number.
        String[] lines = new String[11];
        for (int i = 0; i < 10; i++) {
            server.savedPlayer("Rich" + i, "{\"money\":" + (4000000000L + i) + "}");
            lines[i] = "join Rich" + i;
        }
        lines[10] = "join Poor";
        server.run(lines);
        String top = server.run("Poor /money top");
        assertTrue(top.contains("[Poor] Ta position: #") && top.contains(" - 0.00$"), top);
        assertNotShown(top, "➤");
    }
}
