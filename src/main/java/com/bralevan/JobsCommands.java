/*
 * Registers the job and money chat commands on a Brigadier dispatcher and implements their
 * handlers as static methods. Each handler gets the calling player from the command source, loads
 * that player's PlayerData from BraleVanForge by UUID, and answers with styled Component lines.
 * Job handlers read or change the active job, levels and XP. Money handlers read a balance, move
 * an amount between two PlayerData objects, or rank every known record by balance. The only shared
 * state is the PlayerData kept by BraleVanForge, so changes made by one command are seen by the
 * next. Handlers return 1 on success and 0 when there is no player or the request is refused, and
 * Brigadier passes that value back as the command result.
 */
package com.bralevan;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Has no fields or instance state, and register is its only public member; every other method is
 * private and is reached only through the lambdas and method references that register installs.
 */
public class JobsCommands {
    
    /**
     * Builds five root commands: job, money, and the balance, bal and baltop roots, which call the
     * same handlers as /money and /money top rather than redirecting to them. Both jobName
     * arguments use StringArgumentType.word(), so a job name must be one token without spaces. The
     * pay amount is parsed with a minimum of 0.01, so Brigadier rejects smaller values before
     * payPlayer runs. Where a node has both executes and a then branch, the bare form runs the
     * first handler and the added argument runs the second, as /job info versus /job info <nom>.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Commandes de job
        dispatcher.register(Commands.m_82127_("job")
            // Sans argument : affiche le menu
            .executes(JobsCommands::showJobMenu)
            // /job join <nom>
            .then(Commands.m_82127_("join")
                .then(Commands.m_82129_("jobName", StringArgumentType.word())
                    .executes(context -> joinJob(context, 
                        StringArgumentType.getString(context, "jobName")))))
            // /job leave
            .then(Commands.m_82127_("leave")
                .executes(JobsCommands::leaveJob))
            // /job info [nom du job]
            .then(Commands.m_82127_("info")
                .executes(JobsCommands::showJobInfo)
                .then(Commands.m_82129_("jobName", StringArgumentType.word())
                    .executes(context -> showSpecificJobInfo(context,
                        StringArgumentType.getString(context, "jobName")))))
            // /job stats
            .then(Commands.m_82127_("stats")
                .executes(JobsCommands::showJobStats))
        );
        
        // Commandes d'argent
        dispatcher.register(Commands.m_82127_("money")
            // /money
            .executes(JobsCommands::showMoney)
            // /money pay <joueur> <montant>
            .then(Commands.m_82127_("pay")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.01))
                        .executes(context -> payPlayer(context,
                            EntityArgument.m_91474_(context, "player"),
                            DoubleArgumentType.getDouble(context, "amount"))))))
            // /money top - classement argent
            .then(Commands.m_82127_("top")
                .executes(JobsCommands::showMoneyTop))
        );
        
        // Alias /balance pour /money
        dispatcher.register(Commands.m_82127_("balance")
            .executes(JobsCommands::showMoney)
        );
        
        // Alias /bal pour /money
        dispatcher.register(Commands.m_82127_("bal")
            .executes(JobsCommands::showMoney)
        );
        
        // Alias /baltop pour /money top
        dispatcher.register(Commands.m_82127_("baltop")
            .executes(JobsCommands::showMoneyTop)
        );
    }
    
    /**
     * Affiche le menu des jobs disponibles
     */
    private static int showJobMenu(CommandContext<CommandSourceStack> context) {
        // A source that is not a player yields null here, and the handler stops with result 0
        // before any PlayerData is read; every handler below begins with this same guard.
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        
        player.m_5661_(Component.m_237113_("=== Jobs Disponibles ===")
            .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        
        // An empty text line serves as a spacer between the header and the job list.
        player.m_5661_(Component.m_237113_(""), false);
        
        // Iterates in enum declaration order, so every job is listed, joined or not, with the
        // caller's stored level and XP for it. xpNeeded is the threshold PlayerData reports for
        // the current level; for example, level 3 with 40 XP prints "(Niveau 3 - 40/" followed by
        // that threshold and " XP)".
        for (Job job : Job.values()) {
            int level = data.getJobLevel(job);
            int xp = data.getJobExperience(job);
            int xpNeeded = data.getXPNeededForLevel(level);
            
            Component jobText = Component.m_237113_("• " + job.getDisplayName() + " ")
                .m_130944_(job.getColor(), ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_("(Niveau " + level + " - " + xp + "/" + xpNeeded + " XP)")
                    .m_130940_(ChatFormatting.GRAY));
            
            player.m_5661_(jobText, false);
            player.m_5661_(
                Component.m_237113_("  " + job.getDescription())
                    .m_130940_(ChatFormatting.DARK_GRAY), 
                false
            );
        }
        
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(
            Component.m_237113_("Utilise /job join <nom> pour rejoindre un job")
                .m_130940_(ChatFormatting.YELLOW),
            false
        );
        player.m_5661_(
            Component.m_237113_("Utilise /job leave pour quitter ton job actuel")
                .m_130940_(ChatFormatting.YELLOW),
            false
        );
        
        // The active-job line is added only when one is set, and it comes after the usage hints,
        // so a player with no job sees just the list and the hints.
        Job activeJob = data.getActiveJob();
        if (activeJob != null) {
            player.m_5661_(Component.m_237113_(""), false);
            player.m_5661_(
                Component.m_237113_("Job actif: " + activeJob.getDisplayName())
                    .m_130944_(activeJob.getColor(), ChatFormatting.BOLD),
                false
            );
        }
        
        return 1;
    }
    
    /**
     * Rejoindre un job
     */
    private static int joinJob(CommandContext<CommandSourceStack> context, String jobName) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        // Job.fromString does the name matching; a null result means no job matched, and the
        // method returns 0 before PlayerData is touched.
        Job job = Job.fromString(jobName);
        if (job == null) {
            player.m_5661_(
                Component.m_237113_("Job introuvable! Utilise /job pour voir la liste.")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        
        // Vérifier si le joueur a un job actif
        Job currentJob = data.getActiveJob();
        // Switching jobs takes two calls. With job A active, /job join B clears the active job and
        // returns without resetting anything. Repeating /job join B then finds currentJob null,
        // takes the reset branch below and sets B. Joining the job that is already active skips
        // both branches.
        if (currentJob != null && currentJob != job) {
            // Changement de métier : demande de confirmation
            player.m_5661_(
                Component.m_237113_("⚠️ ATTENTION : Changer de job réinitialisera TOUS tes niveaux à 1 !")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD),
                false
            );
            player.m_5661_(
                Component.m_237113_("Refais la commande /job join " + jobName + " pour confirmer.")
                    .m_130940_(ChatFormatting.YELLOW),
                false
            );
            // Clearing the active job is what arms the confirmation: the next join of any job, not
            // only this one, goes through the reset branch.
            data.setActiveJob(null);
            // Reports success even though no job was joined on this call.
            return 1;
        } else if (currentJob == null) {
            // Aucun job actif : les niveaux repartent de zéro
            data.resetJobLevels();
            // The reset runs before the new job is set. A player with no active job, whether new,
            // after /job leave, or after the warning above, therefore joins with levels as
            // resetJobLevels leaves them.
            player.m_5661_(
                Component.m_237113_("⚠️ Tous tes niveaux ont été réinitialisés !")
                    .m_130940_(ChatFormatting.YELLOW),
                false
            );
        }
        
        // Reached either after the reset or when the requested job is already active; in the
        // second case levels are kept and the same job is simply set again.
        data.setActiveJob(job);
        
        player.m_5661_(
            Component.m_237113_("✅ Tu as rejoint le job: " + job.getDisplayName() + "!")
                .m_130944_(job.getColor(), ChatFormatting.BOLD),
            false
        );
        // The reward line below reads the level after any reset and multiplies it by 100, so level
        // 3 shows +300$.
        player.m_5661_(
            Component.m_237113_(job.getDescription())
                .m_130940_(ChatFormatting.GRAY),
            false
        );
        
        // Afficher les bonus
        player.m_5661_(
            Component.m_237113_("Bonus: +1% argent et XP par niveau")
                .m_130940_(ChatFormatting.AQUA),
            false
        );
        
        // Afficher la récompense actuelle
        player.m_5661_(
            Component.m_237113_("Récompense: +" + (data.getJobLevel(job) * 100) + "$ par niveau")
                .m_130940_(ChatFormatting.GOLD),
            false
        );
        
        return 1;
    }
    
    /**
     * Quitter son job actuel
     */
    private static int leaveJob(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        Job currentJob = data.getActiveJob();
        
        if (currentJob == null) {
            player.m_5661_(
                Component.m_237113_("Tu n'as pas de job actif!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        // Only the active job is cleared here; levels and XP stay stored. Because the next /job
        // join will then see no active job, it resets them at that point.
        data.setActiveJob(null);
        
        player.m_5661_(
            Component.m_237113_("Tu as quitté le job: " + currentJob.getDisplayName())
                .m_130940_(ChatFormatting.YELLOW),
            false
        );
        
        return 1;
    }
    
    /**
     * Afficher les informations du job actuel
     */
    private static int showJobInfo(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        Job activeJob = data.getActiveJob();
        
        if (activeJob == null) {
            player.m_5661_(
                Component.m_237113_("Tu n'as pas de job actif! Utilise /job join <nom>")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        // These are the same figures the menu shows, but only for the active job.
        int level = data.getJobLevel(activeJob);
        int xp = data.getJobExperience(activeJob);
        int xpNeeded = data.getXPNeededForLevel(level);
        
        player.m_5661_(
            Component.m_237113_("=== " + activeJob.getDisplayName() + " ===")
                .m_130944_(activeJob.getColor(), ChatFormatting.BOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("Niveau: " + level)
                .m_130940_(ChatFormatting.GOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("XP: " + xp + " / " + xpNeeded)
                .m_130940_(ChatFormatting.YELLOW),
            false
        );
        player.m_5661_(
            Component.m_237113_("Bonus actuel: +" + level + "% argent et XP")
                .m_130940_(ChatFormatting.AQUA),
            false
        );
        // The bonus line prints the level as a percentage, and this line prints (level + 1) * 100,
        // so level 4 shows +4% and +500$.
        player.m_5661_(
            Component.m_237113_("Prochain niveau: +" + ((level + 1) * 100) + "$")
                .m_130940_(ChatFormatting.GREEN),
            false
        );
        player.m_5661_(
            Component.m_237113_("Description: " + activeJob.getDescription())
                .m_130940_(ChatFormatting.GRAY),
            false
        );
        
        return 1;
    }
    
    /**
     * Afficher les informations d'un job spécifique
     */
    private static int showSpecificJobInfo(CommandContext<CommandSourceStack> context, String jobName) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        Job job = Job.fromString(jobName);
        if (job == null) {
            player.m_5661_(
                Component.m_237113_("Job introuvable!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        // Unlike showJobInfo, this works for any job name whether or not it is active, and it
        // leaves out the next-level reward line.
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        int level = data.getJobLevel(job);
        int xp = data.getJobExperience(job);
        int xpNeeded = data.getXPNeededForLevel(level);
        
        player.m_5661_(
            Component.m_237113_("=== " + job.getDisplayName() + " ===")
                .m_130944_(job.getColor(), ChatFormatting.BOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("Niveau: " + level)
                .m_130940_(ChatFormatting.GOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("XP: " + xp + " / " + xpNeeded)
                .m_130940_(ChatFormatting.YELLOW),
            false
        );
        player.m_5661_(
            Component.m_237113_("Bonus actuel: +" + level + "% argent et XP")
                .m_130940_(ChatFormatting.AQUA),
            false
        );
        player.m_5661_(
            Component.m_237113_("Description: " + job.getDescription())
                .m_130940_(ChatFormatting.GRAY),
            false
        );
        
        return 1;
    }
    
    /**
     * Afficher les statistiques de tous les jobs
     */
    private static int showJobStats(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        
        player.m_5661_(
            Component.m_237113_("=== Statistiques des Jobs ===")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );
        
        player.m_5661_(Component.m_237113_(""), false);
        
        // Gives the same per-job figures as showJobMenu, one line per job, without descriptions,
        // usage hints or the active-job line.
        for (Job job : Job.values()) {
            int level = data.getJobLevel(job);
            int xp = data.getJobExperience(job);
            int xpNeeded = data.getXPNeededForLevel(level);
            
            player.m_5661_(
                Component.m_237113_(job.getDisplayName() + ": ")
                    .m_130940_(job.getColor())
                    .m_7220_(Component.m_237113_("Niveau " + level + " (" + xp + "/" + xpNeeded + " XP)")
                        .m_130940_(ChatFormatting.GRAY)),
                false
            );
        }
        
        return 1;
    }
    
    /**
     * Afficher l'argent du joueur
     */
    private static int showMoney(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        PlayerData data = BraleVanForge.getPlayerData(player.m_20148_());
        // The balance is formatted with two decimals by String.format, which uses the JVM default
        // locale, so the decimal separator may be a comma; 1234.5 shows as 1234.50$.
        double money = data.getMoney();
        
        player.m_5661_(
            Component.m_237113_("Ton argent: ")
                .m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237113_(String.format("%.2f$", money))
                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)),
            false
        );
        
        return 1;
    }
    
    /**
     * Payer un autre joueur
     */
    private static int payPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, double amount) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        // Compares UUIDs rather than the player objects, so a transfer to oneself is refused
        // before either balance is looked up.
        if (player.m_20148_().equals(target.m_20148_())) {
            player.m_5661_(
                Component.m_237113_("Tu ne peux pas t'envoyer de l'argent à toi-même!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        PlayerData senderData = BraleVanForge.getPlayerData(player.m_20148_());
        PlayerData targetData = BraleVanForge.getPlayerData(target.m_20148_());
        
        // Any amount that is zero or negative ends here with result 0, before the sender's balance
        // is touched.
        if (amount <= 0) {
            player.m_5661_(
                Component.m_237113_("Le montant doit être positif!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        // The debit comes first, and its boolean result decides whether the credit happens. When
        // removeMoney returns false, the target is not credited and gets no message.
        if (!senderData.removeMoney(amount)) {
            player.m_5661_(
                Component.m_237113_("Tu n'as pas assez d'argent!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        targetData.addMoney(amount);
        
        // Both sides get a message naming the other player, with the amount formatted to two
        // decimals; an amount of 5 shows as 5.00$.
        player.m_5661_(
            Component.m_237113_("Tu as envoyé ")
                .m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(String.format("%.2f$", amount))
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" à " + target.m_7755_().getString())
                    .m_130940_(ChatFormatting.GREEN)),
            false
        );
        
        target.m_5661_(
            Component.m_237113_("Tu as reçu ")
                .m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(String.format("%.2f$", amount))
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" de " + player.m_7755_().getString())
                    .m_130940_(ChatFormatting.GREEN)),
            false
        );
        
        return 1;
    }
    
    /**
     * Afficher le classement des joueurs les plus riches (TOP 10)
     */
    private static int showMoneyTop(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) return 0;
        
        // Créer un UUID -> PlayerData map pour faire le lien
        Map<UUID, PlayerData> allPlayerData = new HashMap<>();
        // Two maps keyed by UUID: one holds the data to rank and the other the names to display.
        // The first loop fills both, and the second loop only adds UUIDs that are not already
        // present, so entries from the first loop win.
        Map<UUID, String> playerNames = new HashMap<>();
        
        // Players from this list go in first with their current name, so they are shown by name
        // rather than by a UUID prefix.
        for (ServerPlayer onlinePlayer : player.m_20194_().m_6846_().m_11314_()) {
            allPlayerData.put(onlinePlayer.m_20148_(), BraleVanForge.getPlayerData(onlinePlayer.m_20148_()));
            playerNames.put(onlinePlayer.m_20148_(), onlinePlayer.m_7755_().getString());
        }
        
        // Ajouter les joueurs hors ligne qui ont des données
        for (PlayerData data : BraleVanForge.getAllPlayerData()) {
            // Trouver le UUID correspondant en comparant les instances
            UUID uuid = null;
            // getAllPlayerData returns bare PlayerData objects, so the UUID is recovered by
            // scanning getAllPlayerDataWithUUIDs for the very same instance. If no entry holds
            // that instance, uuid stays null and the record is skipped.
            for (Map.Entry<UUID, PlayerData> entry : BraleVanForge.getAllPlayerDataWithUUIDs().entrySet()) {
                // == compares references, not contents, so two records with equal values still map
                // to their own UUIDs.
                if (entry.getValue() == data) {
                    uuid = entry.getKey();
                    break;
                }
            }
            
            // UUIDs already added by the first loop are skipped, so a player from that list
            // appears once and keeps their real name.
            if (uuid != null && !allPlayerData.containsKey(uuid)) {
                allPlayerData.put(uuid, data);
                if (!playerNames.containsKey(uuid)) {
                    // A record with no known name is labelled with the first 8 characters of its
                    // UUID string, which is its first hex group;
                    // 123e4567-e89b-12d3-a456-426614174000 becomes Joueur-123e4567.
                    playerNames.put(uuid, "Joueur-" + uuid.toString().substring(0, 8));
                }
            }
        }
        
        // Trier par argent décroissant
        List<Map.Entry<UUID, PlayerData>> sortedPlayers = allPlayerData.entrySet().stream()
            .sorted((e1, e2) -> Double.compare(e2.getValue().getMoney(), e1.getValue().getMoney()))
            .limit(10)
            .collect(Collectors.toList());
        
        // The list above is sorted by balance, highest first, because Double.compare gets its
        // arguments swapped, and then cut to ten. The order of equal balances follows the
        // HashMap's iteration order, which is not defined. The list is empty only when neither
        // loop added an entry, and the command then ends with 0.
        if (sortedPlayers.isEmpty()) {
            player.m_5661_(
                Component.m_237113_("Aucune donnée disponible!")
                    .m_130940_(ChatFormatting.RED),
                false
            );
            return 0;
        }
        
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(
            Component.m_237113_("════════════════════════════════")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("       💰 TOP ARGENT 💰")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD),
            false
        );
        player.m_5661_(
            Component.m_237113_("════════════════════════════════")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );
        player.m_5661_(Component.m_237113_(""), false);
        
        // position counts from 1 in sorted order. Ranks 1 to 3 get a medal and a gold, gray or red
        // color, and later ranks show #position, so the fourth row starts with #4.
        int position = 1;
        for (Map.Entry<UUID, PlayerData> entry : sortedPlayers) {
            UUID uuid = entry.getKey();
            PlayerData data = entry.getValue();
            String name = playerNames.getOrDefault(uuid, "Inconnu");
            double money = data.getMoney();
            
            // Couleur selon le rang
            ChatFormatting rankColor;
            String medal;
            if (position == 1) {
                rankColor = ChatFormatting.GOLD;
                medal = "🥇";
            } else if (position == 2) {
                rankColor = ChatFormatting.GRAY;
                medal = "🥈";
            } else if (position == 3) {
                rankColor = ChatFormatting.RED;
                medal = "🥉";
            } else {
                rankColor = ChatFormatting.WHITE;
                medal = "#" + position;
            }
            
            // Rows are matched to the caller by UUID. The caller's own name is aqua and bold,
            // while other names are white with RESET.
            boolean isCurrentPlayer = uuid.equals(player.m_20148_());
            
            Component line = Component.m_237113_(medal + " ")
                .m_130944_(rankColor, ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_(name)
                    .m_130944_(isCurrentPlayer ? ChatFormatting.AQUA : ChatFormatting.WHITE,
                              isCurrentPlayer ? ChatFormatting.BOLD : ChatFormatting.RESET))
                .m_7220_(Component.m_237113_(" - ")
                    .m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(String.format("%.2f$", money))
                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD));
            
            // On the caller's row, a yellow arrow component is built first and the finished row is
            // added after it, so the arrow appears before the medal.
            if (isCurrentPlayer) {
                line = Component.m_237113_("➤ ")
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(line);
            }
            
            player.m_5661_(line, false);
            position++;
        }
        
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(
            Component.m_237113_("════════════════════════════════")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );
        
        // Afficher la position du joueur s'il n'est pas dans le top 10
        boolean playerInTop = sortedPlayers.stream()
            .anyMatch(e -> e.getKey().equals(player.m_20148_()));
        
        if (!playerInTop) {
            // Runs only when the caller is outside the top ten. Every collected entry is sorted
            // again, without the limit, and the loop counts how many come before the caller. If
            // eleven entries are ahead, playerPosition is incremented eleven times and #12 is
            // printed.
            int playerPosition = 1;
            for (Map.Entry<UUID, PlayerData> entry : allPlayerData.entrySet().stream()
                    .sorted((e1, e2) -> Double.compare(e2.getValue().getMoney(), e1.getValue().getMoney()))
                    .collect(Collectors.toList())) {
                if (entry.getKey().equals(player.m_20148_())) {
                    break;
                }
                playerPosition++;
            }
            
            // The balance shown is read from BraleVanForge again rather than taken from the sorted
            // entries.
            PlayerData playerData = BraleVanForge.getPlayerData(player.m_20148_());
            player.m_5661_(
                Component.m_237113_("Ta position: #" + playerPosition + " - " + 
                    String.format("%.2f$", playerData.getMoney()))
                    .m_130940_(ChatFormatting.YELLOW),
                false
            );
        }
        
        return 1;
    }
}
