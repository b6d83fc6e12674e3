/*
 * Calls MoneyItemManager's static bill helpers directly, with no server.
 */
package com.bralevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MoneyItemManagerTest {
    @Test
    void billsAreWorth100AndTheGiveCommandEndsWithTheCount() {
        // The bill count rounds down: 250 gives 2 and 99 gives 0.
        assertEquals(2, MoneyItemManager.calculateBillCount(250.0));
        assertEquals(0, MoneyItemManager.calculateBillCount(99.0));
        assertEquals(300.0, MoneyItemManager.calculateMoneyValue(3));
        assertEquals(MoneyItemManager.GIVE_COMMAND + " 5", MoneyItemManager.generateGiveCommand(5));
        // The bill name with the coin sign counts as money; a plain head name and null do not.
        assertTrue(MoneyItemManager.isMoneyItem("💰 Billet - 100$"));
        assertFalse(MoneyItemManager.isMoneyItem("Player Head"));
        assertFalse(MoneyItemManager.isMoneyItem(null));
    }
}
