/*
 * Converts between money amounts and 100-unit bill items, and builds the give command that hands
 * out bill items. isMoneyItem recognises those items by the word in their custom name.
 */
package com.bralevan;

public class MoneyItemManager {
    public static final double BILL_VALUE = 100.0;
    public static final String GIVE_COMMAND = "give @s minecraft:player_head[minecraft:custom_name='{\"text\":\"💰 Billet - 100$\",\"color\":\"gold\",\"bold\":true}',profile={id:[I;2080793942,-524468218,-1541115779,1949756395],properties:[{name:\"textures\",value:\"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTQ3OTZjMWRkOTM3NDk2NGIzNWIzNGIzMzI5ZTJkNTNhZGY4ZDQ3NDc1NTZkN2FkNDJlMzU5ZWRjN2UzZWQ2MiJ9fX0=\"}]}]";

    public static int calculateBillCount(double money) {
        // The cast truncates toward zero, so 250.0 gives 2 bills and the 50 left over is not
        // counted.
        return (int) (money / BILL_VALUE);
    }

    public static double calculateMoneyValue(int billCount) {
        return billCount * BILL_VALUE;
    }

    public static String generateGiveCommand(int quantity) {
        // The quantity is appended after the item description as the command's count argument.
        return GIVE_COMMAND + " " + quantity;
    }

    public static boolean isMoneyItem(String itemName) {
        // This matches the "Billet" text inside GIVE_COMMAND's custom name.
        return itemName != null && itemName.contains("Billet");
    }
}
