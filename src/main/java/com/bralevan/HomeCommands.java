/*
 * Builds the /home command tree on a Brigadier dispatcher and hands each branch to a handler that
 * acts for the executing player. Every handler starts from the value m_230896_() returns on the
 * source and returns 0 when it is null. Each then reads or writes that player's homes through
 * HomeManager, keyed by the UUID from m_20148_(). Creating a home is priced with
 * HomeManager.calculateHomeCost and paid through PlayerData before the write, while both teleport
 * paths end in teleportToHome. Handlers return 1 on success and 0 when they stop early, and each
 * outcome is reported as a coloured text component.
 */
package com.bralevan;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommands {

    /**
     * Five executions hang under the "home" literal: bare, a single name, and the set, list and
     * delete literals. Brigadier prefers a literal child over the name argument when the word
     * matches, so /home list always lists, even if a home is called list.
     * StringArgumentType.word() takes one unquoted word, so a name with spaces cannot be typed.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("home")
                .executes(HomeCommands::goHome)
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> teleportHome(ctx, StringArgumentType.getString(ctx, "name"))))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> setHome(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(Commands.m_82127_("list")
                        .executes(HomeCommands::listHomes))
                .then(Commands.m_82127_("delete")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> deleteHome(ctx, StringArgumentType.getString(ctx, "name"))))));
    }

    /**
     * /home - Quick teleport (if single home) or ask for a home name
     */
    private static int goHome(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;

        // getAllHomes returns an empty list when the folder is not initialised, the file is
        // missing or the file cannot be read. All of those reach the "no homes" message below.
        List<HomeManager.Home> homes = HomeManager.getAllHomes(player.m_20148_());

        if (homes.isEmpty()) {
            player.m_5661_(Component.m_237113_("Tu n'as pas de homes! Utilise /home set <nom>")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }

        // Exactly one home teleports without a name. With two or more, the hint is shown and 0 is
        // returned, so the command does not count as run.
        if (homes.size() == 1) {
            // Single home - teleport directly
            return teleportToHome(player, homes.get(0));
        } else {
            // Multiple homes - ask for a name
            player.m_5661_(Component.m_237113_("Plusieurs homes trouvés! Utilise /home <nom> pour te téléporter")
                    .m_130940_(ChatFormatting.YELLOW), false);
            return 0;
        }
    }

    /**
     * /home <name> - Teleport to specific home
     */
    private static int teleportHome(CommandContext<CommandSourceStack> context, String homeName) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;

        // The name is matched ignoring case, so /home BASE finds a home stored as base. A null
        // result also comes from an unreadable file, and it gets the same not-found reply.
        HomeManager.Home home = HomeManager.getHome(player.m_20148_(), homeName);

        if (home == null) {
            // The name is echoed as typed, in aqua, between the two red parts.
            player.m_5661_(Component.m_237113_("Home '").m_130940_(ChatFormatting.RED)
                    .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("' introuvable!").m_130940_(ChatFormatting.RED)), false);
            return 0;
        }

        return teleportToHome(player, home);
    }

    /**
     * /home set <name> - Set a home
     */
    private static int setHome(CommandContext<CommandSourceStack> context, String homeName) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;

        // The price is for the home this call would add. With 2 homes it is calculateHomeCost(3),
        // 1000 with the default cout_base. It is computed on the update path too, where it is never
        // charged.
        int currentHomes = HomeManager.getHomeCount(player.m_20148_());
        double cost = HomeManager.calculateHomeCost(currentHomes + 1);
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        // This string is saved with the home and later parsed back with new ResourceLocation in
        // teleportToHome, so it must keep a form that parses as a resource location.
        String worldName = player.m_9236_().m_46472_().m_135782_().toString();

        // Check if home already exists (update instead of create)
        HomeManager.Home existingHome = HomeManager.getHome(player.m_20148_(), homeName);

        // The lookup ignores case, and HomeManager.setHome updates the matching entry without
        // touching its stored name. Setting Base over an existing base therefore keeps the name
        // base with the new position, and no money is taken.
        if (existingHome != null) {
            // Update existing home - FREE
            boolean success = HomeManager.setHome(player.m_20148_(), homeName, worldName,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_146908_(), player.m_146909_());

            if (success) {
                player.m_5661_(Component.m_237113_("✓ Home '").m_130940_(ChatFormatting.GREEN)
                        .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                        .m_7220_(Component.m_237113_("' mis à jour!").m_130940_(ChatFormatting.GREEN)), false);
                return 1;
            }
        }

        // Creating new home - check limits and cost
        if (!HomeManager.canCreateHome(player.m_20148_())) {
            // The limit is checked before any money moves, so a refused player is not charged.
            // canCreateHome uses a strict less-than: with a limit of 5 and 5 homes, a sixth is
            // rejected here.
            player.m_5661_(Component.m_237113_("Tu as atteint le maximum de homes ("
                    + HomeManager.getMaxHomes() + ")!").m_130940_(ChatFormatting.RED), false);
            return 0;
        }

        // Check if player has enough money
        if (cost > 0 && !data.removeMoney(cost)) {
            // The && short-circuits, so a zero cost never calls removeMoney. A false from
            // removeMoney ends the command and shows the price with two decimals, e.g. 1000 as
            // 1000.00$. String.format uses the default locale, so the decimal separator can
            // differ.
            player.m_5661_(Component.m_237113_("Tu n'as pas assez d'argent! ")
                    .m_130940_(ChatFormatting.RED)
                    .m_7220_(Component.m_237113_("Coût: " + String.format("%.2f$", cost))
                            .m_130940_(ChatFormatting.GOLD)), false);
            return 0;
        }

        // Set home
        HomeManager.setHome(player.m_20148_(), homeName, worldName,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_());

        // The money was taken before the write above. Only a zero cost, home number 1 by default,
        // gets the free wording.
        if (cost > 0) {
            // The paid message repeats the amount taken, e.g. (-500.00$) for a second home with
            // the default cout_base.
            player.m_5661_(Component.m_237113_("✓ Home '").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("' créé! ").m_130940_(ChatFormatting.GREEN))
                    .m_7220_(Component.m_237113_("(-" + String.format("%.2f$", cost) + ")")
                            .m_130940_(ChatFormatting.RED)), false);
        } else {
            // Any cost of zero or less lands here, including a negative one, which also skipped
            // the charge above.
            player.m_5661_(Component.m_237113_("✓ Home '").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("' créé gratuitement! (1er home)")
                            .m_130940_(ChatFormatting.GREEN)), false);
        }
        return 1;
    }

    /**
     * /home list - List all homes
     */
    private static int listHomes(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;

        // This is the same source goHome uses, so the empty case and its message match there.
        List<HomeManager.Home> homes = HomeManager.getAllHomes(player.m_20148_());

        if (homes.isEmpty()) {
            player.m_5661_(Component.m_237113_("Tu n'as pas de homes! Utilise /home set <nom>")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }

        player.m_5661_(Component.m_237113_("=== Tes Homes ===")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD), false);

        for (HomeManager.Home home : homes) {
            // Coordinates are rounded to one decimal for display only, e.g. 12.345 shows as 12.3.
            // The stored values keep full precision.
            String coords = String.format("X: %.1f Y: %.1f Z: %.1f", home.x, home.y, home.z);

            player.m_5661_(Component.m_237113_("• " + home.name)
                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)
                    .m_7220_(Component.m_237113_(" (" + home.world + ")")
                            .m_130940_(ChatFormatting.GRAY))
                    .m_7220_(Component.m_237113_(" - " + coords)
                            .m_130940_(ChatFormatting.YELLOW)), false);

            // The second line spells out the teleport and delete commands using the stored name,
            // which may differ in case from what the player first typed.
            player.m_5661_(Component.m_237113_("  /home " + home.name + " | /home delete " + home.name)
                    .m_130940_(ChatFormatting.DARK_GRAY), false);
        }

        // Show home count and next home cost
        int currentHomes = homes.size();
        // The next price is for count + 1. For example, 3 homes shows calculateHomeCost(4), 2000 with
        // the default cout_base.
        int maxHomes = HomeManager.getMaxHomes();
        double nextHomeCost = HomeManager.calculateHomeCost(currentHomes + 1);

        // The empty component puts a blank line between the list and the summary.
        player.m_5661_(Component.m_237113_(""), false);
        // The count comes from the list just read and the limit from ConfigManager, e.g. Homes:
        // 3/5.
        player.m_5661_(Component.m_237113_("Homes: " + currentHomes + "/" + maxHomes)
                .m_130940_(ChatFormatting.AQUA), false);

        // At the limit the price line is left out, because canCreateHome refuses any further home.
        if (currentHomes < maxHomes) {
            player.m_5661_(Component.m_237113_("Prochain home: ")
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(String.format("%.2f$", nextHomeCost))
                            .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)), false);
        }

        return 1;
    }

    /**
     * /home delete <name> - Delete a home
     */
    private static int deleteHome(CommandContext<CommandSourceStack> context, String homeName) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;

        // deleteHome ignores case and removes only the first matching entry. A false covers both
        // an unknown name and a read or write failure, and both produce the not-found message.
        boolean success = HomeManager.deleteHome(player.m_20148_(), homeName);

        if (success) {
            player.m_5661_(Component.m_237113_("✓ Home '").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("' supprimé!").m_130940_(ChatFormatting.GREEN)), false);
            return 1;
        } else {
            player.m_5661_(Component.m_237113_("✗ Home '").m_130940_(ChatFormatting.RED)
                    .m_7220_(Component.m_237113_(homeName).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("' introuvable!").m_130940_(ChatFormatting.RED)), false);
            return 0;
        }
    }

    /**
     * Helper: Teleport player to home
     */
    private static int teleportToHome(ServerPlayer player, HomeManager.Home home) {
        try {
            // home.world is parsed into a ResourceLocation and wrapped in a ResourceKey of
            // Registries.f_256858_. The level for that key is looked up on the server, and the
            // result goes to m_8999_ with the stored position, yaw and pitch.
            player.m_8999_(
                    player.m_20194_().m_129880_(
                            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(home.world))),
                    home.x,
                    home.y,
                    home.z,
                    home.yaw,
                    home.pitch
            );

            player.m_5661_(Component.m_237113_("✓ Téléportation vers '").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237113_(home.name).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_("'!").m_130940_(ChatFormatting.GREEN)), false);

            return 1;
        } catch (Exception e) {
            // Any exception in the block is printed to standard error and turned into the error
            // message with a 0 result. One example is a world string that ResourceLocation
            // rejects.
            e.printStackTrace();
            player.m_5661_(Component.m_237113_("✗ Erreur de téléportation!")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }
    }
}
