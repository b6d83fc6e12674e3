/*
 * Adds /money exchange and /money redeem, which turn a player's balance into bill items and back.
 * Exchange checks the amount, builds a give command for player-head bills and removes the money
 * only after that command reports success. Redeem scans the inventory for heads that pass both a
 * name check and isBill, shrinks stacks until enough bills are taken, and credits their value.
 * Both commands go through BraleVanForge.getPlayerData and read the bill value, name and currency
 * symbol from ConfigManager.
 */
package com.bralevan;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MoneyExchangeCommands {

        /**
         * The four ints that isBill compares against a head's tag. The give command in
         * exchangeMoneyToItem writes the same four values, which is what lets issued bills pass
         * isBill.
         */
        private static final int[] BILL_OWNER_ID = { 2080793942, -524468218, -1541115779, 1949756395 };

        /**
         * Returns false for an item with no tag. Otherwise it reads the int array under the keys
         * SkullOwner then Id and compares it with BILL_OWNER_ID; Arrays.equals is true only for
         * the same length and the same values in order.
         */
        private static boolean isBill(ItemStack stack) {
                CompoundTag tag = stack.m_41783_();
                if (tag == null)
                        return false;
                return Arrays.equals(tag.m_128469_("SkullOwner").m_128465_("Id"), BILL_OWNER_ID);
        }

        public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
                // Both subcommands take a double "montant" whose lower bound is BILL_VALUE cast to
                // int, read when this runs. Brigadier rejects smaller amounts before either
                // handler is called, so with BILL_VALUE 100 an amount of 50 never reaches the code
                // below.
                dispatcher.register(
                                Commands.m_82127_("money")
                                                .then(Commands.m_82127_("exchange")
                                                                .then(Commands.m_82129_("montant",
                                                                                DoubleArgumentType.doubleArg(
                                                                                                (int) ConfigManager.BILL_VALUE,
                                                                                                Double.MAX_VALUE))
                                                                                .executes(context -> exchangeMoneyToItem(
                                                                                                context,
                                                                                                DoubleArgumentType
                                                                                                                .getDouble(context,
                                                                                                                                "montant")))))
                                                .then(Commands.m_82127_("redeem")
                                                                .then(Commands.m_82129_("montant",
                                                                                DoubleArgumentType.doubleArg(
                                                                                                (int) ConfigManager.BILL_VALUE,
                                                                                                Double.MAX_VALUE))
                                                                                .executes(context -> redeemMoneyItem(
                                                                                                context,
                                                                                                DoubleArgumentType
                                                                                                                .getDouble(context,
                                                                                                                                "montant"))))));
        }

        private static int exchangeMoneyToItem(CommandContext<CommandSourceStack> context, double montant) {
                ServerPlayer player = context.getSource().m_230896_();
                if (player == null)
                        return 0;

                PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
                double money = data.getMoney();

                // Validation
                if (montant % (int) ConfigManager.BILL_VALUE != 0) {
                        player.m_5661_(Component.m_237113_(
                                        "Le montant doit être un multiple de " + (int) ConfigManager.BILL_VALUE
                                                        + ConfigManager.CURRENCY_SYMBOL + "!")
                                        .m_130940_(ChatFormatting.RED), false);
                        return 0;
                }

                // The balance check runs before any item is made, so a refusal leaves both the
                // balance and the inventory unchanged.
                if (money < montant) {
                        player.m_5661_(Component.m_237113_("Tu n'as pas assez d'argent!")
                                        .m_130940_(ChatFormatting.RED)
                                        .m_7220_(Component.m_237113_(" (Tu as: " + String.format("%.2f", money)
                                                        + ConfigManager.CURRENCY_SYMBOL + ", Demandé: "
                                                        + String.format("%.2f", montant)
                                                        + ConfigManager.CURRENCY_SYMBOL + ")")
                                                        .m_130940_(ChatFormatting.GOLD)),
                                        false);
                        return 0;
                }

                // Number of bills to give, for example 300 / 100 = 3. When BILL_VALUE is a whole
                // number, the modulus check above ensures this division has no remainder.
                int billCount = (int) (montant / ConfigManager.BILL_VALUE);

                // Commande give pour donner les billets (tête de joueur)
                String giveCommand = String.format(Locale.US,
                                "give %s minecraft:player_head{display:{Name:'{\"text\":\"%s - %.0f%s\",\"color\":\"gold\",\"bold\":true}',Lore:['{\"text\":\"Valeur: %.0f%s\",\"color\":\"yellow\"}']},SkullOwner:{Id:[I;2080793942,-524468218,-1541115779,1949756395],Properties:{textures:[{Value:\"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTQ3OTZjMWRkOTM3NDk2NGIzNWIzNGIzMzI5ZTJkNTNhZGY4ZDQ3NDc1NTZkN2FkNDJlMzU5ZWRjN2UzZWQ2MiJ9fX0=\"}]}}} %d",
                                player.m_7755_().getString(),
                                ConfigManager.BILL_NAME,
                                ConfigManager.BILL_VALUE,
                                ConfigManager.CURRENCY_SYMBOL,
                                ConfigManager.BILL_VALUE,
                                ConfigManager.CURRENCY_SYMBOL,
                                billCount);

                // The give runs before the money is removed. Every failure path inside this block
                // returns 0 first, so money is taken only once the command has reported success.
                try {
                        MinecraftServer server = player.m_20194_();
                        if (server == null) {
                                player.m_5661_(
                                                Component.m_237113_("✗ Erreur serveur!").m_130940_(ChatFormatting.RED),
                                                false);
                                return 0;
                        }
                        // The give command reports a failure (too many items, bad item data) by returning 0.
                        if (server.m_129892_().m_230957_(server.m_129893_(), giveCommand) == 0) {
                                player.m_5661_(Component.m_237113_("✗ Erreur lors de l'échange!")
                                                .m_130940_(ChatFormatting.RED), false);
                                return 0;
                        }
                } catch (Exception e) {
                        // An exception while running the give command is printed and shown to the
                        // player with its message, and the command ends before the balance is
                        // touched.
                        e.printStackTrace();
                        player.m_5661_(Component.m_237113_("✗ Erreur lors de l'échange!").m_130940_(ChatFormatting.RED),
                                        false);
                        player.m_5661_(Component.m_237113_("Détails: " + e.getMessage()).m_130940_(ChatFormatting.GRAY),
                                        false);
                        return 0;
                }

                // Retirer l'argent
                data.removeMoney(montant);

                // Messages de succès
                player.m_5661_(Component.m_237113_("✓ Échange effectué!")
                                .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD), false);
                player.m_5661_(Component.m_237113_("Tu as reçu ").m_130940_(ChatFormatting.YELLOW)
                                .m_7220_(Component.m_237113_(billCount + " billet(s)").m_130944_(ChatFormatting.GOLD,
                                                ChatFormatting.BOLD))
                                .m_7220_(Component.m_237113_(" pour un total de ").m_130940_(ChatFormatting.YELLOW))
                                .m_7220_(Component.m_237113_(String.format("%.2f%s", montant,
                                                ConfigManager.CURRENCY_SYMBOL)).m_130944_(ChatFormatting.GREEN,
                                                                ChatFormatting.BOLD)),
                                false);
                // The balance is read again after the removal, so 1000 before and 300 exchanged
                // shows 700.00.
                player.m_5661_(Component.m_237113_("Argent restant: ").m_130940_(ChatFormatting.YELLOW)
                                .m_7220_(Component.m_237113_(String.format("%.2f%s", data.getMoney(),
                                                ConfigManager.CURRENCY_SYMBOL)).m_130940_(ChatFormatting.GREEN)),
                                false);

                return 1;
        }

        private static int redeemMoneyItem(CommandContext<CommandSourceStack> context, double montant) {
                ServerPlayer player = context.getSource().m_230896_();
                if (player == null)
                        return 0;

                // Validation
                if (montant % (int) ConfigManager.BILL_VALUE != 0) {
                        player.m_5661_(Component.m_237113_(
                                        "Le montant doit être un multiple de " + (int) ConfigManager.BILL_VALUE
                                                        + ConfigManager.CURRENCY_SYMBOL + "!")
                                        .m_130940_(ChatFormatting.RED), false);
                        return 0;
                }

                PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());

                // Compter et retirer les billets
                double totalValue = 0;
                int billsRedeemed = 0;
                // For example, 500 with BILL_VALUE 100 needs 5 bills.
                int billsNeeded = (int) (montant / ConfigManager.BILL_VALUE);

                Inventory inventory = player.m_150109_();
                // Slots are scanned in index order and stacks shrink as they are found. With
                // stacks of 3 and 4 bills and 5 needed, the first stack gives 3 (300) and the
                // second gives min(4, 2) = 2. The total reaches 5 bills and 500, the loop stops,
                // and 2 bills remain in the second stack.
                for (int i = 0; i < inventory.m_6643_(); i++) {
                        ItemStack stack = inventory.m_8020_(i);

                        // Vérifier si c'est une tête (billet)
                        if (stack.m_41720_().toString().contains("PLAYER_HEAD") ||
                                        stack.m_41720_().m_5524_().contains("head")) {
                                // Vérifier le nom pour confirmer que c'est un billet
                                Component name = stack.m_41786_();
                                // The hover name must contain "Billet" and the tag must match
                                // BILL_OWNER_ID; a head that fails either check is skipped
                                // untouched.
                                if (name != null && name.getString().contains("Billet") && isBill(stack)) {
                                        int count = stack.m_41613_();

                                        if (billsRedeemed < billsNeeded) {
                                                int toRemove = Math.min(count, billsNeeded - billsRedeemed);
                                                // Value is counted per bill at BILL_VALUE, not from
                                                // the item's own name or lore.
                                                totalValue += toRemove * ConfigManager.BILL_VALUE;
                                                billsRedeemed += toRemove;

                                                // The stack in the slot is shrunk in place, so these
                                                // bills are gone from the inventory even if the
                                                // request later falls short.
                                                stack.m_41774_(toRemove);

                                                if (billsRedeemed >= billsNeeded) {
                                                        break;
                                                }
                                        }
                                }
                        }
                }

                // No bills found means nothing was removed, so returning here leaves the balance
                // and the inventory as they were.
                if (billsRedeemed == 0) {
                        player.m_5661_(Component.m_237113_("Tu n'as pas de billets à échanger!")
                                        .m_130940_(ChatFormatting.RED), false);
                        return 0;
                }

                // On a shortfall, the bills already taken are not given back as items; their value
                // is credited as money before returning 0. With 5 needed and 3 found, the player
                // loses 3 bills and gains 300.
                if (billsRedeemed < billsNeeded) {
                        player.m_5661_(Component.m_237113_("Tu n'as pas assez de billets!")
                                        .m_130940_(ChatFormatting.RED)
                                        .m_7220_(Component
                                                        .m_237113_(" (Tu as: " + billsRedeemed + " billet(s), demandé: "
                                                                        + billsNeeded + ")")
                                                        .m_130940_(ChatFormatting.GOLD)),
                                        false);

                        // Créditer la valeur des billets déjà retirés
                        data.addMoney(totalValue);
                        return 0;
                }

                // Ajouter l'argent
                data.addMoney(totalValue);

                // Messages de succès
                player.m_5661_(Component.m_237113_("✓ Échange effectué!")
                                .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD), false);
                player.m_5661_(Component.m_237113_("Tu as échangé ").m_130940_(ChatFormatting.YELLOW)
                                .m_7220_(Component.m_237113_(billsRedeemed + " billet(s)").m_130944_(ChatFormatting.GOLD,
                                                ChatFormatting.BOLD))
                                .m_7220_(Component.m_237113_(" pour un total de ").m_130940_(ChatFormatting.YELLOW))
                                .m_7220_(Component.m_237113_(String.format("%.2f%s", totalValue,
                                                ConfigManager.CURRENCY_SYMBOL)).m_130944_(ChatFormatting.GREEN,
                                                                ChatFormatting.BOLD)),
                                false);
                // The total is read after crediting, so it already includes the redeemed value.
                player.m_5661_(Component.m_237113_("Argent total: ").m_130940_(ChatFormatting.YELLOW)
                                .m_7220_(Component.m_237113_(String.format("%.2f%s", data.getMoney(),
                                                ConfigManager.CURRENCY_SYMBOL)).m_130940_(ChatFormatting.GREEN)),
                                false);

                return 1;
        }
}
