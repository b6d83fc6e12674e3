/*
 * Tracks each player's money and job progress on a Forge server and pays job rewards from game
 * events. Player records live in a map keyed by UUID that getPlayerData fills lazily from
 * DataManager, and every handler reads or changes records through it. The map is written back for
 * one player on logout, and for every cached player at server stop and every 6000 ticks. Block
 * breaks and entity deaths are routed by the player's active job to one reward method, which adds
 * XP and money scaled by ConfigManager values and announces a level change. Every 20 ticks, each
 * online player with an active job gets a progress line.
 */
package com.bralevan;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loaded by Forge under the id "bralevan". The constructor only hooks common setup; the nested
 * ServerEvents class is found through its annotation and bound to the Forge event bus.
 */
@Mod("bralevan")
public class BraleVanForge {
    public static final String MOD_ID = "bralevan";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Cache of loaded player records by UUID. Entries are added only by getPlayerData and this
     * class never removes them, so a player who logs out stays cached and is written again by
     * every later auto-save and at shutdown.
     */
    private static final Map<UUID, PlayerData> playerDataMap = new HashMap<>();

    /**
     * Counts server ticks in the END phase only and is never reset; both the auto-save and the
     * progress display work from its remainder.
     */
    private static int tickCounter = 0;
    private static final int AUTO_SAVE_INTERVAL = 6000; // 5 minutes (6000 ticks)

    public BraleVanForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Common setup arrives on the mod bus, not on the Forge bus the server handlers listen to,
        // so it is registered here by hand.
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Before the first command registration, which reads BILL_VALUE.
        ConfigManager.init();
        LOGGER.info("Jobs Mod initialized!");
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEvents {
        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            LOGGER.info("Server starting - initializing managers");
            // Both managers are set up when the server starts, before any player can log in and
            // trigger a load through getPlayerData.
            DataManager.init();
            HomeManager.init();
        }

        // Posted for each new command set: at start and again on every data reload.
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            CommandRegistration.register(event.getDispatcher());
        }

        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            LOGGER.info("Server stopping - saving all player data");
            // Writes every cached record, including players who already logged out, since the map
            // keeps them.
            DataManager.saveAllPlayers(playerDataMap);
        }

        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            // Only ServerPlayer entities are handled; any other entity passes through with no
            // effect.
            if (event.getEntity() instanceof ServerPlayer player) {
                LOGGER.info("Player " + player.m_7755_().getString() + " logged in, loading data...");
                // The first access for this UUID loads the record from DataManager and caches it,
                // so later handlers work on the same object.
                PlayerData data = getPlayerData(player.m_20148_());
                // The balance is shown with two decimals, so 12.5 prints as 12.50$.
                player.m_5661_(Component.m_237113_("Bienvenue ! Argent: " + String.format("%.2f$", data.getMoney()))
                        .m_130940_(ChatFormatting.GOLD), false);
            }
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                LOGGER.info("Player " + player.m_7755_().getString() + " logged out, saving data...");
                // Reads the map directly instead of calling getPlayerData, so a player with no
                // cached record is not loaded just to be saved; the record stays cached after the
                // save.
                PlayerData data = playerDataMap.get(player.m_20148_());
                if (data != null) {
                    DataManager.savePlayerData(player.m_20148_(), data);
                }
            }
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Tick events fire for both the START and END phases. Skipping START makes the counter
            // advance once per tick, so 6000 ticks trigger one auto-save and 20 ticks trigger one
            // progress update.
            if (event.phase != TickEvent.Phase.END)
                return;

            tickCounter++;
            // With AUTO_SAVE_INTERVAL at 6000, saves happen on ticks 6000, 12000 and so on. Tick 0
            // is never reached because the counter is incremented first.
            if (tickCounter % AUTO_SAVE_INTERVAL == 0) {
                LOGGER.info("Auto-save triggered...");
                DataManager.saveAllPlayers(playerDataMap);
            }

            if (tickCounter % 20 == 0) {
                // Goes through getPlayerData for each online player, so a player without a cached
                // record gets one loaded here.
                for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                    PlayerData data = getPlayerData(player.m_20148_());
                    Job activeJob = data.getActiveJob();
                    if (activeJob != null) {
                        int level = data.getJobLevel(activeJob);
                        int xp = data.getJobExperience(activeJob);
                        int xpNeeded = data.getXPNeededForLevel(level);
                        int xpBonus = data.getXPBonusForLevel(level);
                        int moneyBonus = data.getMoneyBonusForLevel(level);

                        // Create fancy progress bar
                        int barLength = 20;
                        // The filled part of the current level is scaled to 20 cells and
                        // truncated. For example, 150 XP of 400 needed gives 0.375 × 20 = 7.5, so
                        // 7 cells. An xp at or above xpNeeded gives 20 or more, which fills every
                        // cell.
                        int filledBars = (int) ((double) xp / xpNeeded * barLength);
                        // The §a code at the start colours the filled cells. Each empty cell
                        // carries its own §7 code, so 7 filled cells give seven plain █ followed
                        // by thirteen §7█ pairs.
                        StringBuilder bar = new StringBuilder("§a");
                        for (int i = 0; i < barLength; i++) {
                            if (i < filledBars) {
                                bar.append("█");
                            } else {
                                bar.append("§7█");
                            }
                        }

                        // Shows the job name, level, bar and progress, then the per-level XP and
                        // money bonuses from PlayerData. With bonuses 5 and 10, the tail reads "|
                        // +5 XP +10$".
                        String message = String.format("§6%s §e[Niv.%d] %s §f%d/%d XP §7| §a+%d XP §6+%d$",
                                activeJob.getDisplayName(), level, bar.toString(), xp, xpNeeded, xpBonus, moneyBonus);
                        // Sent with true as the second argument, unlike the other messages in this
                        // file, which pass false.
                        player.m_5661_(Component.m_237113_(message), true);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            if (event.getPlayer() instanceof ServerPlayer player) {
                // Rewards are paid only when the f_46443_ flag of the player's level is false.
                if (!player.m_9236_().f_46443_) {
                    PlayerData data = getPlayerData(player.m_20148_());
                    Job job = data.getActiveJob();

                    // Only one branch runs per break, chosen by the active job; a player with no
                    // job or another job gets nothing. The farmer branch also needs a CropBlock
                    // whose m_52307_ check on the broken state returns true, so other states of
                    // that crop pay nothing.
                    if (job != null && job == Job.MINER) {
                        handleMinerReward(player, data, event.getState().m_60734_());
                    } else if (job != null && job == Job.WOODCUTTER) {
                        handleWoodcutterReward(player, data, event.getState().m_60734_());
                    } else if (job != null && job == Job.FARMER && event.getState().m_60734_() instanceof CropBlock crop
                            && crop.m_52307_(event.getState())) {
                        handleFarmerReward(player, data, event.getState().m_60734_());
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onEntityDeath(LivingDeathEvent event) {
            // The reward goes to the ServerPlayer found on the damage source; deaths from any
            // other source are ignored, and only the hunter job is paid.
            if (event.getSource().m_7639_() instanceof ServerPlayer player) {
                if (!player.m_9236_().f_46443_) {
                    PlayerData data = getPlayerData(player.m_20148_());
                    Job job = data.getActiveJob();

                    if (job != null && job == Job.HUNTER) {
                        handleHunterReward(player, data, event.getEntity());
                    }
                }
            }
        }

        private static void handleMinerReward(ServerPlayer player, PlayerData data, Block block) {
            // The level is read before and after the reward so that a level change from this break
            // can be detected. If one break crosses two levels, a single notice is sent with the
            // final level.
            int oldLevel = data.getJobLevel(Job.MINER);

            if (block == Blocks.f_50069_ || block == Blocks.f_50652_) { // Stone
                // XP and money are base values times the miner multipliers, truncated by the int
                // cast when the product is fractional, so 3 × 1.5 = 4.5 becomes 4. A block outside
                // these four branches changes nothing, and the level comparison below then finds
                // no change.
                data.addExperience(Job.MINER, (int) (ConfigManager.STONE_XP * ConfigManager.MINER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.STONE_REWARD * ConfigManager.MINER_MONEY_MULTIPLIER),
                        Job.MINER);
            } else if (block == Blocks.f_49997_ || block == Blocks.f_152469_) { // Coal ore
                data.addExperience(Job.MINER, (int) (ConfigManager.COAL_ORE_XP * ConfigManager.MINER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.COAL_ORE_REWARD * ConfigManager.MINER_MONEY_MULTIPLIER),
                        Job.MINER);
            } else if (block == Blocks.f_49996_ || block == Blocks.f_152468_) { // Iron ore
                data.addExperience(Job.MINER, (int) (ConfigManager.IRON_ORE_XP * ConfigManager.MINER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.IRON_ORE_REWARD * ConfigManager.MINER_MONEY_MULTIPLIER),
                        Job.MINER);
            } else if (block == Blocks.f_50089_ || block == Blocks.f_152474_) { // Diamond ore
                data.addExperience(Job.MINER, (int) (ConfigManager.DIAMOND_ORE_XP * ConfigManager.MINER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.DIAMOND_ORE_REWARD * ConfigManager.MINER_MONEY_MULTIPLIER),
                        Job.MINER);
            }

            int newLevel = data.getJobLevel(Job.MINER);
            if (newLevel > oldLevel) {
                notifyLevelUp(player, Job.MINER, newLevel);
            }
        }

        /**
         * Uses the same before-and-after level check as the miner handler, with one branch over
         * eight log block constants; every one of them pays the same LOG_XP and LOG_REWARD.
         */
        private static void handleWoodcutterReward(ServerPlayer player, PlayerData data, Block block) {
            int oldLevel = data.getJobLevel(Job.WOODCUTTER);

            if (block == Blocks.f_49999_ || block == Blocks.f_50001_ || block == Blocks.f_50000_ ||
                    block == Blocks.f_50002_ || block == Blocks.f_50003_ || block == Blocks.f_50004_ ||
                    block == Blocks.f_271170_ || block == Blocks.f_220832_) {
                data.addExperience(Job.WOODCUTTER,
                        (int) (ConfigManager.LOG_XP * ConfigManager.WOODCUTTER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.LOG_REWARD * ConfigManager.WOODCUTTER_MONEY_MULTIPLIER),
                        Job.WOODCUTTER);
            }

            int newLevel = data.getJobLevel(Job.WOODCUTTER);
            if (newLevel > oldLevel) {
                notifyLevelUp(player, Job.WOODCUTTER, newLevel);
            }
        }

        /**
         * Reached only for crop blocks that passed the state check in onBlockBreak. Of those, only
         * the four listed constants pay CROP_XP and CROP_REWARD; any other crop pays nothing.
         */
        private static void handleFarmerReward(ServerPlayer player, PlayerData data, Block block) {
            int oldLevel = data.getJobLevel(Job.FARMER);

            if (block == Blocks.f_50092_ || block == Blocks.f_50249_ || block == Blocks.f_50250_ ||
                    block == Blocks.f_50444_) {
                data.addExperience(Job.FARMER, (int) (ConfigManager.CROP_XP * ConfigManager.FARMER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.CROP_REWARD * ConfigManager.FARMER_MONEY_MULTIPLIER),
                        Job.FARMER);
            }

            int newLevel = data.getJobLevel(Job.FARMER);
            if (newLevel > oldLevel) {
                notifyLevelUp(player, Job.FARMER, newLevel);
            }
        }

        private static void handleHunterReward(ServerPlayer player, PlayerData data, LivingEntity entity) {
            int oldLevel = data.getJobLevel(Job.HUNTER);

            // instanceof also matches subclasses of these entity classes, so those kills pay the
            // monster rate too. There are only two tiers, these four monster classes and the four
            // animal classes below, and any other kill pays nothing.
            if (entity instanceof Zombie || entity instanceof Skeleton ||
                    entity instanceof Creeper || entity instanceof Spider) {
                data.addExperience(Job.HUNTER, (int) (ConfigManager.MONSTER_XP * ConfigManager.HUNTER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.MONSTER_REWARD * ConfigManager.HUNTER_MONEY_MULTIPLIER),
                        Job.HUNTER);
            } else if (entity instanceof Cow || entity instanceof Pig ||
                    entity instanceof Chicken || entity instanceof Sheep) {
                data.addExperience(Job.HUNTER, (int) (ConfigManager.ANIMAL_XP * ConfigManager.HUNTER_XP_MULTIPLIER));
                data.addMoneyWithBonus((int) (ConfigManager.ANIMAL_REWARD * ConfigManager.HUNTER_MONEY_MULTIPLIER),
                        Job.HUNTER);
            }

            int newLevel = data.getJobLevel(Job.HUNTER);
            if (newLevel > oldLevel) {
                notifyLevelUp(player, Job.HUNTER, newLevel);
            }
        }

        private static void notifyLevelUp(ServerPlayer player, Job job, int newLevel) {
            // Sends six chat lines: an empty gold line as a spacer, two bars framing a headline,
            // the job and level in the job's colour, and the reward figure.
            player.m_5661_(Component.m_237113_("").m_130940_(ChatFormatting.GOLD), false);
            player.m_5661_(Component.m_237113_("████████████████████")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
            player.m_5661_(Component.m_237113_("    🎉 NIVEAU SUPÉRIEUR ! 🎉")
                    .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD), false);
            player.m_5661_(Component.m_237113_("  " + job.getDisplayName() + " Niveau " + newLevel)
                    .m_130944_(job.getColor(), ChatFormatting.BOLD), false);
            // The figure is newLevel × 100, so reaching level 4 shows +400$.
            player.m_5661_(Component.m_237113_("  Récompense: +" + (newLevel * 100) + "$")
                    .m_130940_(ChatFormatting.GREEN), false);
            player.m_5661_(Component.m_237113_("████████████████████")
                    .m_130944_(job.getColor(), ChatFormatting.BOLD), false);
        }
    }

    public static PlayerData getPlayerData(UUID uuid) {
        // computeIfAbsent calls DataManager.loadPlayerData only for a UUID not yet cached; later
        // calls return the cached object.
        PlayerData data = playerDataMap.computeIfAbsent(uuid, k -> {
            PlayerData newData = DataManager.loadPlayerData(k);
            newData.setOwnerUUID(k); // Set the owner UUID as soon as the data is loaded
            return newData;
        });

        // Double-check: ensure ownerUUID is set (safety net)
        if (data.getOwnerUUID() == null) {
            data.setOwnerUUID(uuid);
        }

        return data;
    }

    public static Collection<PlayerData> getAllPlayerData() {
        // HashMap.values() is a live view that reflects later additions. Iterating it while
        // getPlayerData adds a new UUID throws ConcurrentModificationException.
        return playerDataMap.values();
    }

    public static Map<UUID, PlayerData> getAllPlayerDataWithUUIDs() {
        // Returns a shallow copy that later inserts into the cache do not affect. The PlayerData
        // objects are the same ones held in the cache, so changes made to them show in both.
        return new HashMap<>(playerDataMap);
    }
}
