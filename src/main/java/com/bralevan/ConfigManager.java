/*
 * Keeps the mod's economy, job, shop, bonus and home settings in step with a JSON file. init
 * resolves the file path and picks a branch. When the file is absent, createDefaultConfig writes
 * the current field values into nested sections with French key names. When it is present,
 * loadConfig reads those same sections back into the fields. The two methods must use identical
 * section and key names, because a key read under a different name is skipped and its field keeps
 * the built-in value; configFile is shared by both and only init assigns it.
 */
package com.bralevan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds server-wide settings as public static fields with built-in defaults, which init overwrites
 * from config/bralevan/config.json. Code that reads them before init runs sees the defaults.
 */
public class ConfigManager {
    /**
     * Uses the same logger name as DataManager, so both classes' messages appear under one source.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("BraleVan");
    /**
     * Pretty printing makes the written config indented across lines rather than a single line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until init assigns it; createDefaultConfig and loadConfig are private and only reached
     * from init after that assignment.
     */
    private static Path configFile;

    // Économie
    public static String CURRENCY_NAME = "Dollar";
    /**
     * Read and written as monnaie.nom for CURRENCY_NAME and monnaie.symbole for this field.
     */
    public static String CURRENCY_SYMBOL = "$";
    public static String BILL_NAME = "Billet";
    /**
     * Stored as billets.valeur beside billets.nom for BILL_NAME.
     */
    public static double BILL_VALUE = 100.0;

    // Fonctionnalités
    public static boolean ENABLE_JOBS = true;
    /**
     * The three flags live in the fonctionnalites section under the English keys enable_jobs,
     * enable_money and enable_homes, and are read with getAsBoolean.
     */
    public static boolean ENABLE_MONEY = true;
    public static boolean ENABLE_HOMES = true;

    // Multiplicateurs des jobs
    public static double MINER_XP_MULTIPLIER = 1.0;
    /**
     * Each job's pair of multipliers is one nested object inside multiplicateurs_jobs, keyed
     * mineur, bucheron, fermier or chasseur, with fields xp and money; all default to 1.0.
     */
    public static double MINER_MONEY_MULTIPLIER = 1.0;
    public static double WOODCUTTER_XP_MULTIPLIER = 1.0;
    public static double WOODCUTTER_MONEY_MULTIPLIER = 1.0;
    public static double FARMER_XP_MULTIPLIER = 1.0;
    public static double FARMER_MONEY_MULTIPLIER = 1.0;
    public static double HUNTER_XP_MULTIPLIER = 1.0;
    public static double HUNTER_MONEY_MULTIPLIER = 1.0;

    // Récompenses Mineur
    public static double STONE_REWARD = 5.0;
    /**
     * Money rewards are doubles; in the file each one shares its job's section with the matching
     * XP value, for example STONE_REWARD as pierre_argent and STONE_XP as pierre_xp in
     * recompenses_mineur.
     */
    public static double COAL_ORE_REWARD = 10.0;
    public static double IRON_ORE_REWARD = 20.0;
    public static double DIAMOND_ORE_REWARD = 50.0;
    
    // Récompenses Bûcheron
    public static double LOG_REWARD = 8.0;
    
    // Récompenses Fermier
    public static double CROP_REWARD = 6.0;
    
    // Récompenses Chasseur
    public static double MONSTER_REWARD = 15.0;
    /**
     * Hunter money and XP both go to recompenses_chasseur, split into monstre_ and animal_ keys.
     */
    public static double ANIMAL_REWARD = 10.0;
    
    // Expérience Mineur
    public static int STONE_XP = 2;
    /**
     * XP values are ints and are read with getAsInt, unlike the money rewards, which are read with
     * getAsDouble.
     */
    public static int COAL_ORE_XP = 5;
    public static int IRON_ORE_XP = 10;
    public static int DIAMOND_ORE_XP = 25;
    
    // Expérience Bûcheron
    public static int LOG_XP = 3;
    
    // Expérience Fermier
    public static int CROP_XP = 2;
    
    // Expérience Chasseur
    public static int MONSTER_XP = 5;
    public static int ANIMAL_XP = 3;

    // Shop
    public static double SHOP_SELL_MULTIPLIER = 1.0;
    /**
     * Both shop multipliers live in the shop section as multiplicateur_vente and
     * multiplicateur_achat.
     */
    public static double SHOP_BUY_MULTIPLIER = 1.0;

    // Bonus
    public static int LEVEL_MONEY_BONUS = 100;
    /**
     * Written to the bonus section as argent_par_niveau and bonus_tous_les_x_niveaux; both are
     * ints.
     */
    public static int BONUS_EVERY_X_LEVELS = 2;

    // Homes
    public static int MAX_HOMES = 10;
    /**
     * FIRST_HOME_COST is stored under the key premier_home_gratuit and BASE_HOME_COST under
     * cout_base, both as doubles, in the homes section.
     */
    public static double FIRST_HOME_COST = 0.0;
    public static double BASE_HOME_COST = 500.0;

    /**
     * Must run before the fields hold file values; it creates the directory, then either writes a
     * fresh file or loads the existing one, never both.
     */
    public static void init() {
        // Resolves to bralevan/config.json inside the directory Forge reports as its config
        // folder.
        configFile = FMLPaths.CONFIGDIR.get().resolve("bralevan").resolve("config.json");
        
        try {
            // Creates config/bralevan if absent. DataManager keeps player files in a folder beneath
            // this same directory.
            Files.createDirectories(configFile.getParent());
            
            // An existing file is only read, never rewritten, so keys missing from it stay absent
            // on disk and their fields keep the built-in values.
            if (!Files.exists(configFile)) {
                createDefaultConfig();
                // This logs success even if the write inside createDefaultConfig failed, because
                // that method catches its own IOException.
                LOGGER.info("Created default config at: " + configFile);
            } else {
                loadConfig();
                LOGGER.info("Loaded config from: " + configFile);
            }
        } catch (IOException e) {
            // Only createDirectories throws IOException here; when it does, neither branch runs
            // and every field keeps its default, though configFile is already set.
            LOGGER.error("Failed to initialize config!", e);
        }
    }

    /**
     * Writes out whatever the fields hold at call time; since init calls it before any load, those
     * are the initializer values, giving one JSON object with a nested object per section.
     */
    private static void createDefaultConfig() {
        JsonObject config = new JsonObject();

        // Monnaie
        JsonObject currency = new JsonObject();
        currency.addProperty("nom", CURRENCY_NAME);
        currency.addProperty("symbole", CURRENCY_SYMBOL);
        config.add("monnaie", currency);

        // Billets
        JsonObject bills = new JsonObject();
        bills.addProperty("nom", BILL_NAME);
        bills.addProperty("valeur", BILL_VALUE);
        config.add("billets", bills);

        // Fonctionnalités
        JsonObject features = new JsonObject();
        features.addProperty("enable_jobs", ENABLE_JOBS);
        features.addProperty("enable_money", ENABLE_MONEY);
        features.addProperty("enable_homes", ENABLE_HOMES);
        config.add("fonctionnalites", features);

        // Multiplicateurs
        JsonObject jobMultipliers = new JsonObject();
        JsonObject miner = new JsonObject();
        miner.addProperty("xp", MINER_XP_MULTIPLIER);
        miner.addProperty("money", MINER_MONEY_MULTIPLIER);
        jobMultipliers.add("mineur", miner);
        
        JsonObject woodcutter = new JsonObject();
        woodcutter.addProperty("xp", WOODCUTTER_XP_MULTIPLIER);
        woodcutter.addProperty("money", WOODCUTTER_MONEY_MULTIPLIER);
        jobMultipliers.add("bucheron", woodcutter);
        
        JsonObject farmer = new JsonObject();
        farmer.addProperty("xp", FARMER_XP_MULTIPLIER);
        farmer.addProperty("money", FARMER_MONEY_MULTIPLIER);
        jobMultipliers.add("fermier", farmer);
        
        JsonObject hunter = new JsonObject();
        hunter.addProperty("xp", HUNTER_XP_MULTIPLIER);
        hunter.addProperty("money", HUNTER_MONEY_MULTIPLIER);
        jobMultipliers.add("chasseur", hunter);
        
        config.add("multiplicateurs_jobs", jobMultipliers);

        // Récompenses Mineur
        JsonObject minerRewards = new JsonObject();
        minerRewards.addProperty("pierre_argent", STONE_REWARD);
        // XP keys are interleaved with money keys in each reward section, and the JSON object
        // keeps this insertion order in the written file.
        minerRewards.addProperty("pierre_xp", STONE_XP);
        minerRewards.addProperty("charbon_argent", COAL_ORE_REWARD);
        minerRewards.addProperty("charbon_xp", COAL_ORE_XP);
        minerRewards.addProperty("fer_argent", IRON_ORE_REWARD);
        minerRewards.addProperty("fer_xp", IRON_ORE_XP);
        minerRewards.addProperty("diamant_argent", DIAMOND_ORE_REWARD);
        minerRewards.addProperty("diamant_xp", DIAMOND_ORE_XP);
        config.add("recompenses_mineur", minerRewards);
        
        // Récompenses Bûcheron
        JsonObject woodcutterRewards = new JsonObject();
        woodcutterRewards.addProperty("bois_argent", LOG_REWARD);
        woodcutterRewards.addProperty("bois_xp", LOG_XP);
        config.add("recompenses_bucheron", woodcutterRewards);
        
        // Récompenses Fermier
        JsonObject farmerRewards = new JsonObject();
        farmerRewards.addProperty("recolte_argent", CROP_REWARD);
        farmerRewards.addProperty("recolte_xp", CROP_XP);
        config.add("recompenses_fermier", farmerRewards);
        
        // Récompenses Chasseur
        JsonObject hunterRewards = new JsonObject();
        hunterRewards.addProperty("monstre_argent", MONSTER_REWARD);
        hunterRewards.addProperty("monstre_xp", MONSTER_XP);
        hunterRewards.addProperty("animal_argent", ANIMAL_REWARD);
        hunterRewards.addProperty("animal_xp", ANIMAL_XP);
        config.add("recompenses_chasseur", hunterRewards);

        // Shop
        JsonObject shop = new JsonObject();
        shop.addProperty("multiplicateur_vente", SHOP_SELL_MULTIPLIER);
        shop.addProperty("multiplicateur_achat", SHOP_BUY_MULTIPLIER);
        config.add("shop", shop);

        // Bonus
        JsonObject bonus = new JsonObject();
        bonus.addProperty("argent_par_niveau", LEVEL_MONEY_BONUS);
        bonus.addProperty("bonus_tous_les_x_niveaux", BONUS_EVERY_X_LEVELS);
        config.add("bonus", bonus);

        // Homes
        JsonObject homes = new JsonObject();
        homes.addProperty("max_homes", MAX_HOMES);
        homes.addProperty("premier_home_gratuit", FIRST_HOME_COST);
        homes.addProperty("cout_base", BASE_HOME_COST);
        config.add("homes", homes);

        // FileWriter creates the file or truncates an existing one; a failed write is only logged
        // and the fields are left as they were.
        try (FileWriter writer = new FileWriter(configFile.toFile())) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to create config file!", e);
        }
    }

    /**
     * Every key is optional: each assignment is guarded by has(), so a missing section or key
     * leaves that field at its current value. One catch covers the whole body, so the first bad
     * value stops all later reads while earlier assignments stay. For example, if billets.valeur
     * is the text abc, the monnaie fields and BILL_NAME are already updated, but BILL_VALUE and
     * every later section keep their defaults.
     */
    private static void loadConfig() {
        try (FileReader reader = new FileReader(configFile.toFile())) {
            // The top-level value must be a JSON object; anything else, including an empty file,
            // throws and ends in the catch below.
            JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();

            // Monnaie
            if (config.has("monnaie")) {
                // getAsJsonObject throws if the section exists but is not an object, which also
                // aborts the rest of the load.
                JsonObject currency = config.getAsJsonObject("monnaie");
                if (currency.has("nom")) CURRENCY_NAME = currency.get("nom").getAsString();
                if (currency.has("symbole")) CURRENCY_SYMBOL = currency.get("symbole").getAsString();
            }

            // Billets
            if (config.has("billets")) {
                JsonObject bills = config.getAsJsonObject("billets");
                if (bills.has("nom")) BILL_NAME = bills.get("nom").getAsString();
                // getAsDouble accepts a JSON number or a string that parses as one, so the string
                // 250 gives 250.0.
                if (bills.has("valeur")) BILL_VALUE = bills.get("valeur").getAsDouble();
            }

            // Fonctionnalités
            if (config.has("fonctionnalites")) {
                JsonObject features = config.getAsJsonObject("fonctionnalites");
                if (features.has("enable_jobs")) ENABLE_JOBS = features.get("enable_jobs").getAsBoolean();
                if (features.has("enable_money")) ENABLE_MONEY = features.get("enable_money").getAsBoolean();
                if (features.has("enable_homes")) ENABLE_HOMES = features.get("enable_homes").getAsBoolean();
            }

            // Multiplicateurs
            if (config.has("multiplicateurs_jobs")) {
                JsonObject jobMult = config.getAsJsonObject("multiplicateurs_jobs");
                if (jobMult.has("mineur")) {
                    JsonObject m = jobMult.getAsJsonObject("mineur");
                    if (m.has("xp")) MINER_XP_MULTIPLIER = m.get("xp").getAsDouble();
                    if (m.has("money")) MINER_MONEY_MULTIPLIER = m.get("money").getAsDouble();
                }
                if (jobMult.has("bucheron")) {
                    JsonObject m = jobMult.getAsJsonObject("bucheron");
                    if (m.has("xp")) WOODCUTTER_XP_MULTIPLIER = m.get("xp").getAsDouble();
                    if (m.has("money")) WOODCUTTER_MONEY_MULTIPLIER = m.get("money").getAsDouble();
                }
                if (jobMult.has("fermier")) {
                    JsonObject m = jobMult.getAsJsonObject("fermier");
                    if (m.has("xp")) FARMER_XP_MULTIPLIER = m.get("xp").getAsDouble();
                    if (m.has("money")) FARMER_MONEY_MULTIPLIER = m.get("money").getAsDouble();
                }
                if (jobMult.has("chasseur")) {
                    JsonObject m = jobMult.getAsJsonObject("chasseur");
                    if (m.has("xp")) HUNTER_XP_MULTIPLIER = m.get("xp").getAsDouble();
                    if (m.has("money")) HUNTER_MONEY_MULTIPLIER = m.get("money").getAsDouble();
                }
            }

            // Récompenses Mineur
            if (config.has("recompenses_mineur")) {
                JsonObject r = config.getAsJsonObject("recompenses_mineur");
                if (r.has("pierre_argent")) STONE_REWARD = r.get("pierre_argent").getAsDouble();
                // getAsInt throws on text that is not a number, aborting the load at this point.
                if (r.has("pierre_xp")) STONE_XP = r.get("pierre_xp").getAsInt();
                if (r.has("charbon_argent")) COAL_ORE_REWARD = r.get("charbon_argent").getAsDouble();
                if (r.has("charbon_xp")) COAL_ORE_XP = r.get("charbon_xp").getAsInt();
                if (r.has("fer_argent")) IRON_ORE_REWARD = r.get("fer_argent").getAsDouble();
                if (r.has("fer_xp")) IRON_ORE_XP = r.get("fer_xp").getAsInt();
                if (r.has("diamant_argent")) DIAMOND_ORE_REWARD = r.get("diamant_argent").getAsDouble();
                if (r.has("diamant_xp")) DIAMOND_ORE_XP = r.get("diamant_xp").getAsInt();
            }
            
            // Récompenses Bûcheron
            if (config.has("recompenses_bucheron")) {
                JsonObject r = config.getAsJsonObject("recompenses_bucheron");
                if (r.has("bois_argent")) LOG_REWARD = r.get("bois_argent").getAsDouble();
                if (r.has("bois_xp")) LOG_XP = r.get("bois_xp").getAsInt();
            }
            
            // Récompenses Fermier
            if (config.has("recompenses_fermier")) {
                JsonObject r = config.getAsJsonObject("recompenses_fermier");
                if (r.has("recolte_argent")) CROP_REWARD = r.get("recolte_argent").getAsDouble();
                if (r.has("recolte_xp")) CROP_XP = r.get("recolte_xp").getAsInt();
            }
            
            // Récompenses Chasseur
            if (config.has("recompenses_chasseur")) {
                JsonObject r = config.getAsJsonObject("recompenses_chasseur");
                if (r.has("monstre_argent")) MONSTER_REWARD = r.get("monstre_argent").getAsDouble();
                if (r.has("monstre_xp")) MONSTER_XP = r.get("monstre_xp").getAsInt();
                if (r.has("animal_argent")) ANIMAL_REWARD = r.get("animal_argent").getAsDouble();
                if (r.has("animal_xp")) ANIMAL_XP = r.get("animal_xp").getAsInt();
            }

            // Shop
            if (config.has("shop")) {
                JsonObject s = config.getAsJsonObject("shop");
                if (s.has("multiplicateur_vente")) SHOP_SELL_MULTIPLIER = s.get("multiplicateur_vente").getAsDouble();
                if (s.has("multiplicateur_achat")) SHOP_BUY_MULTIPLIER = s.get("multiplicateur_achat").getAsDouble();
            }

            // Bonus
            if (config.has("bonus")) {
                JsonObject b = config.getAsJsonObject("bonus");
                if (b.has("argent_par_niveau")) LEVEL_MONEY_BONUS = b.get("argent_par_niveau").getAsInt();
                if (b.has("bonus_tous_les_x_niveaux"))
                    BONUS_EVERY_X_LEVELS = b.get("bonus_tous_les_x_niveaux").getAsInt();
            }

            // Homes
            if (config.has("homes")) {
                JsonObject h = config.getAsJsonObject("homes");
                // No range check is applied: a zero or negative count or cost is stored exactly as
                // written.
                if (h.has("max_homes")) MAX_HOMES = h.get("max_homes").getAsInt();
                if (h.has("premier_home_gratuit")) FIRST_HOME_COST = h.get("premier_home_gratuit").getAsDouble();
                if (h.has("cout_base")) BASE_HOME_COST = h.get("cout_base").getAsDouble();
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so init still logs a successful load afterwards
            // and the server keeps running with whatever mix of file and default values was
            // reached.
            LOGGER.error("Failed to load config!", e);
        }
    }
}
