/*
 * Checks /money exchange, which turns balance into 100$ bill items, and /money redeem, which turns
 * them back, reading the inventory through the inv console line.
 */
package com.bralevan;

import static com.bralevan.ModServer.assertNotShown;
import static com.bralevan.ModServer.assertShown;

import org.junit.jupiter.api.Test;

class MoneyExchangeTest extends ModServer.Started {
    @Test
    void exchangeGivesBillsAndRedeemTakesThemBack() throws Exception {
        server.savedPlayer("Xia", "{\"money\":1000}");
        // 300 of 1000 gives three bills stacked in slot 0 and leaves 700.
        assertShown(server.run("join Xia", "Xia /money exchange 300", "Xia inv"),
                "Tu as reçu 3 billet(s) pour un total de 300.00$", "Argent restant: 700.00$",
                "[console] Xia slot 0: player_head x3 \"Billet - 100$\"");
        // Redeeming 200 takes two of the three bills: 700 + 200 = 900, with one bill left.
        assertShown(server.run("Xia /money redeem 200", "Xia inv"),
                "Tu as échangé 2 billet(s) pour un total de 200.00$", "Argent total: 900.00$",
                "[console] Xia slot 0: player_head x1 \"Billet - 100$\"");
    }

    @Test
    void exchangeRefusesOddAmountsSmallAmountsMissingMoneyAndAFailedGive() throws Exception {
        server.savedPlayer("Xan", "{\"money\":700000}");
        // 150 is not a multiple of 100, 50 is below the parser's 100 minimum, 800000 is more than
        // the balance, and 700000 would be 7000 bills, more than the 6400 the give command
        // accepts.
        String refused = server.run("join Xan", "Xan /money exchange 150", "Xan /money exchange 50",
                "Xan /money exchange 800000", "Xan /money exchange 700000", "Xan inv", "Xan /money");
        assertShown(refused, "Le montant doit être un multiple de 100$!", "Double must not be less than 100.0",
                "Tu n'as pas assez d'argent! (Tu as: 700000.00$, Demandé: 800000.00$)",
                "[console] Can't give more than 6400", "[Xan] ✗ Erreur lors de l'échange!",
                "Ton argent: 700000.00$");
        assertNotShown(refused, "slot 0");
    }

    @Test
    void redeemWithTooFewBillsTakesAndPaysWhatThereIs() throws Exception {
        server.savedPlayer("Xev", "{\"money\":100}");
        assertShown(server.run("join Xev", "Xev /money redeem 100"), "Tu n'as pas de billets à échanger!");
        // Asking for three bills with only one warns, yet still takes that bill and pays its 100,
        // so the balance is back to 100 and slot 0 is empty.
        String partial = server.run("Xev /money exchange 100", "Xev /money redeem 300", "Xev inv", "Xev /money");
        assertShown(partial, "Tu n'as pas assez de billets! (Tu as: 1 billet(s), demandé: 3)", "Ton argent: 100.00$");
        assertNotShown(partial, "slot 0");
    }
}
