/*
 * Keeps each player's named homes as entries in a JSON array and answers set, get, list, delete
 * and count requests by rereading the player's file. init must run first: it sets and creates the
 * folder, and until then every method returns false, null or an empty list. Names match ignoring
 * case. A write loads the whole tree, edits or appends one entry, and writes the whole tree back.
 * Prices come from calculateHomeCost, which doubles a configured base for each home after the
 * second, and the limit comes from ConfigManager.MAX_HOMES.
 */
package com.bralevan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Homes are kept in one JSON file per player UUID under config/bralevan/homes, shaped
 * {"homes":[{name, world, x, y, z, yaw, pitch}]}. Every call reads or rewrites that file, and
 * nothing is cached between calls.
 */
public class HomeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("BraleVan");
    /**
     * The pretty-printing Gson is used only to write files, and reading goes through JsonParser.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This stays null until init runs, and every method checks it first.
     */
    private static Path homesFolder;

    /**
     * A plain holder filled from one JSON entry. Its fields are public and mutable, and nothing
     * here writes a changed Home back to the file.
     */
    public static class Home {
        public String name;
        public String world;
        public double x, y, z;
        public float yaw, pitch;

        public Home(String name, String world, double x, double y, double z, float yaw, float pitch) {
            this.name = name;
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    public static void init() {
        // The path is set before the directory is created, so if creation fails later calls still
        // pass the null check. They then find no file, or hit an IOException when writing.
        homesFolder = FMLPaths.CONFIGDIR.get().resolve("bralevan").resolve("homes");
        try {
            Files.createDirectories(homesFolder);
            LOGGER.info("Homes folder created at: " + homesFolder);
        } catch (IOException e) {
            LOGGER.error("Failed to create homes folder!", e);
        }
    }

    /**
     * Calculate cost for a specific home number (exponential growth)
     *
     * Home 1: premier_home_gratuit (default GRATUIT, 0$)
     * Home 2: cout_base (default 500$)
     * Home 3: 2x cout_base, home 4: 4x, and so on: with the defaults home 10 costs 128000$
     */
    public static double calculateHomeCost(int homeNumber) {
        // Home 1 costs FIRST_HOME_COST. From 2 on the price doubles: base * 2^(n-2), so with a base
        // of 500, n = 5 gives 500 * 8 = 4000. Numbers below 1 still go through the formula.
        if (homeNumber == 1) {
            return ConfigManager.FIRST_HOME_COST; // Gratuit
        }
        // Numbers below 1 also use the formula: homeNumber 0 gives base * 2^-2, which is 125 with
        // a base of 500.
        return ConfigManager.BASE_HOME_COST * Math.pow(2, homeNumber - 2);
    }

    public static boolean setHome(UUID playerId, String name, String world, double x, double y, double z, float yaw, float pitch) {
        if (homesFolder == null) {
            LOGGER.error("Homes folder not initialized!");
            return false;
        }

        try {
            // The file is named after the UUID, as homes/<uuid>.json.
            File playerFile = homesFolder.resolve(playerId + ".json").toFile();
            JsonObject json;

            if (playerFile.exists()) {
                try (FileReader reader = new FileReader(playerFile)) {
                    // Only IOException is caught below. A JSON syntax error, or a root that is not
                    // an object, escapes to the caller.
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } else {
                // A missing file starts as an empty homes array, and the file itself is created by
                // the write below.
                json = new JsonObject();
                json.add("homes", new JsonArray());
            }

            JsonArray homes = json.getAsJsonArray("homes");

            // Check if home already exists
            for (int i = 0; i < homes.size(); i++) {
                JsonObject home = homes.get(i).getAsJsonObject();
                // The first case-insensitive match is updated. Its name property is left as
                // stored, so the original casing survives the update.
                if (home.get("name").getAsString().equalsIgnoreCase(name)) {
                    // Update existing home
                    home.addProperty("world", world);
                    home.addProperty("x", x);
                    home.addProperty("y", y);
                    home.addProperty("z", z);
                    home.addProperty("yaw", yaw);
                    home.addProperty("pitch", pitch);

                    // FileWriter truncates the file, and the whole tree is rewritten, including
                    // all other homes.
                    try (FileWriter writer = new FileWriter(playerFile)) {
                        GSON.toJson(json, writer);
                    }
                    return true;
                }
            }

            // Create new home
            JsonObject newHome = new JsonObject();
            newHome.addProperty("name", name);
            newHome.addProperty("world", world);
            newHome.addProperty("x", x);
            newHome.addProperty("y", y);
            newHome.addProperty("z", z);
            newHome.addProperty("yaw", yaw);
            newHome.addProperty("pitch", pitch);
            // New entries are appended at the end, so getAllHomes lists homes in creation order.
            homes.add(newHome);

            try (FileWriter writer = new FileWriter(playerFile)) {
                GSON.toJson(json, writer);
            }
            return true;
        } catch (IOException e) {
            LOGGER.error("Failed to set home for " + playerId, e);
            return false;
        }
    }

    public static Home getHome(UUID playerId, String name) {
        if (homesFolder == null) return null;

        File playerFile = homesFolder.resolve(playerId + ".json").toFile();
        if (!playerFile.exists()) return null;

        // Any exception is logged and null is returned, so a corrupt file reads as "no such home".
        try (FileReader reader = new FileReader(playerFile)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray homes = json.getAsJsonArray("homes");

            for (int i = 0; i < homes.size(); i++) {
                JsonObject home = homes.get(i).getAsJsonObject();
                if (home.get("name").getAsString().equalsIgnoreCase(name)) {
                    // The Home carries the name as stored, not the casing passed in.
                    return new Home(
                            home.get("name").getAsString(),
                            home.get("world").getAsString(),
                            home.get("x").getAsDouble(),
                            home.get("y").getAsDouble(),
                            home.get("z").getAsDouble(),
                            home.get("yaw").getAsFloat(),
                            home.get("pitch").getAsFloat()
                    );
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load home for " + playerId, e);
        }
        return null;
    }

    public static List<Home> getAllHomes(UUID playerId) {
        List<Home> homes = new ArrayList<>();
        // Returning a fresh empty list keeps callers such as goHome and listHomes free of null
        // checks.
        if (homesFolder == null) return homes;

        File playerFile = homesFolder.resolve(playerId + ".json").toFile();
        if (!playerFile.exists()) return homes;

        // If parsing fails partway, the entries added before the failure are still returned, so
        // one bad entry gives a partial list.
        try (FileReader reader = new FileReader(playerFile)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray homesArray = json.getAsJsonArray("homes");

            for (int i = 0; i < homesArray.size(); i++) {
                JsonObject home = homesArray.get(i).getAsJsonObject();
                homes.add(new Home(
                        home.get("name").getAsString(),
                        home.get("world").getAsString(),
                        home.get("x").getAsDouble(),
                        home.get("y").getAsDouble(),
                        home.get("z").getAsDouble(),
                        home.get("yaw").getAsFloat(),
                        home.get("pitch").getAsFloat()
                ));
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load homes for " + playerId, e);
        }
        return homes;
    }

    public static boolean deleteHome(UUID playerId, String name) {
        if (homesFolder == null) return false;

        try {
            File playerFile = homesFolder.resolve(playerId + ".json").toFile();
            if (!playerFile.exists()) return false;

            try (FileReader reader = new FileReader(playerFile)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray homes = json.getAsJsonArray("homes");

                for (int i = 0; i < homes.size(); i++) {
                    JsonObject home = homes.get(i).getAsJsonObject();
                    if (home.get("name").getAsString().equalsIgnoreCase(name)) {
                        // The method returns right after the removal, so only the first match goes
                        // and the index shift after remove(i) never matters.
                        homes.remove(i);

                        // The writer is opened while the reader is still in scope, and it replaces
                        // the file with the tree minus the removed entry.
                        try (FileWriter writer = new FileWriter(playerFile)) {
                            GSON.toJson(json, writer);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Unlike setHome, this catch takes any exception, so a malformed file yields false
            // rather than propagating.
            LOGGER.error("Failed to delete home for " + playerId, e);
        }
        return false;
    }

    public static int getHomeCount(UUID playerId) {
        // Each count rereads and parses the whole file. If the read fails, the count is the number
        // of entries parsed before the failure.
        return getAllHomes(playerId).size();
    }

    public static int getMaxHomes() {
        return ConfigManager.MAX_HOMES;
    }

    public static boolean canCreateHome(UUID playerId) {
        // The comparison is strict: a player may hold at most MAX_HOMES homes, and at the limit
        // this returns false.
        return getHomeCount(playerId) < ConfigManager.MAX_HOMES;
    }
}
