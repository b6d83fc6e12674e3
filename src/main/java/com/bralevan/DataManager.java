/*
 * Converts PlayerData to and from JSON holding money, the active job, and level and experience
 * maps keyed by Job constant name. init must run first to set dataFolder; before that, saves are
 * dropped with an error and loads return a fresh PlayerData. Save and load both walk Job.values(),
 * so the written and read layouts match. saveAllPlayers calls savePlayerData per map entry, and a
 * missing or malformed file loads as a fresh PlayerData rather than throwing.
 */
package com.bralevan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps one pretty-printed JSON file per player, named by UUID, in config/bralevan/playerdata.
 */
public class DataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("BraleVan");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until init; both savePlayerData and loadPlayerData check it first.
     */
    private static Path dataFolder;

    public static void init() {
        // Assigned before createDirectories, so it is set even when creating the folder fails;
        // later writes then throw IOException inside savePlayerData and are only logged.
        dataFolder = FMLPaths.CONFIGDIR.get().resolve("bralevan").resolve("playerdata");
        try {
            Files.createDirectories(dataFolder);
            LOGGER.info("BraleVan data folder created at: " + dataFolder);
        } catch (IOException e) {
            LOGGER.error("Failed to create BraleVan data folder!", e);
        }
    }

    public static void savePlayerData(UUID uuid, PlayerData data) {
        if (dataFolder == null) {
            LOGGER.error("Data folder not initialized!");
            return;
        }
        try {
            File playerFile = dataFolder.resolve(uuid.toString() + ".json").toFile();
            
            JsonObject json = new JsonObject();
            json.addProperty("money", data.getMoney());
            // A null active job is written as JSON null, which loadPlayerData skips.
            json.addProperty("activeJob", data.getActiveJob() != null ? data.getActiveJob().name() : null);

            JsonObject levels = new JsonObject();
            JsonObject experience = new JsonObject();
            // One entry per Job constant keyed by name(), so renaming a constant leaves its stored
            // values unread.
            for (Job job : Job.values()) {
                levels.addProperty(job.name(), data.getJobLevel(job));
                experience.addProperty(job.name(), data.getJobExperience(job));
            }
            json.add("levels", levels);
            json.add("experience", experience);

            // FileWriter replaces the whole file, so every save rewrites all fields.
            try (FileWriter writer = new FileWriter(playerFile)) {
                GSON.toJson(json, writer);
                writer.flush();
            }
            
            LOGGER.debug("Saved player data for " + uuid + " - Money: " + data.getMoney());

        } catch (IOException e) {
            LOGGER.error("Failed to save player data for " + uuid, e);
            e.printStackTrace();
        }
    }

    public static PlayerData loadPlayerData(UUID uuid) {
        if (dataFolder == null) {
            LOGGER.warn("Data folder not initialized, returning new PlayerData");
            return new PlayerData();
        }
        File playerFile = dataFolder.resolve(uuid.toString() + ".json").toFile();
        if (!playerFile.exists()) {
            LOGGER.info("No existing data for " + uuid + ", creating new PlayerData");
            return new PlayerData();
        }

        try (FileReader reader = new FileReader(playerFile)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Starting from a fresh PlayerData means absent keys keep its defaults.
            PlayerData data = new PlayerData();

            if (json.has("money")) {
                data.setMoney(json.get("money").getAsDouble());
            }
            
            if (json.has("activeJob") && !json.get("activeJob").isJsonNull()) {
                String jobName = json.get("activeJob").getAsString();
                // An unknown name makes valueOf throw IllegalArgumentException; it is logged and
                // the rest of the file still loads.
                try {
                    data.setActiveJob(Job.valueOf(jobName));
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Invalid job name: " + jobName);
                }
            }

            if (json.has("levels")) {
                JsonObject levels = json.getAsJsonObject("levels");
                // Only current constants are looked up, so extra keys in the file are ignored.
                for (Job job : Job.values()) {
                    if (levels.has(job.name())) {
                        data.setJobLevel(job, levels.get(job.name()).getAsInt());
                    }
                }
            }

            if (json.has("experience")) {
                JsonObject experience = json.getAsJsonObject("experience");
                for (Job job : Job.values()) {
                    if (experience.has(job.name())) {
                        data.setJobExperience(job, experience.get(job.name()).getAsInt());
                    }
                }
            }

            LOGGER.info("Loaded player data for " + uuid + " - Money: " + data.getMoney());
            return data;

        } catch (Exception e) {
            LOGGER.error("Failed to load player data for " + uuid, e);
            e.printStackTrace();
            return new PlayerData();
        }
    }

    public static void saveAllPlayers(Map<UUID, PlayerData> playerDataMap) {
        if (playerDataMap == null || playerDataMap.isEmpty()) {
            LOGGER.warn("No player data to save!");
            return;
        }

        LOGGER.info("Saving all player data... (" + playerDataMap.size() + " players)");
        // Counts calls that returned normally; savePlayerData swallows its own IOException and
        // returns early when uninitialized, so with dataFolder null and three players the log
        // still reports 3/3.
        int saved = 0;
        for (var entry : playerDataMap.entrySet()) {
            try {
                savePlayerData(entry.getKey(), entry.getValue());
                saved++;
            } catch (Exception e) {
                LOGGER.error("Error saving data for " + entry.getKey(), e);
            }
        }
        LOGGER.info("Successfully saved " + saved + "/" + playerDataMap.size() + " player data files!");
    }
}
