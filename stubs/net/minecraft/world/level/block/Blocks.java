// Stand-in for Minecraft (not served here): the blocks the jobs reward, by their vanilla ids.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    public static final Block f_50069_ = register("stone");
    public static final Block f_50652_ = register("cobblestone");
    public static final Block f_49997_ = register("coal_ore");
    public static final Block f_152469_ = register("deepslate_coal_ore");
    public static final Block f_49996_ = register("iron_ore");
    public static final Block f_152468_ = register("deepslate_iron_ore");
    public static final Block f_50089_ = register("diamond_ore");
    public static final Block f_152474_ = register("deepslate_diamond_ore");
    /**
     * Logs are plain blocks in this stub, whereas Minecraft makes them rotated pillar blocks.
     */
    public static final Block f_49999_ = register("oak_log");
    public static final Block f_50000_ = register("spruce_log");
    public static final Block f_50001_ = register("birch_log");
    public static final Block f_50002_ = register("jungle_log");
    public static final Block f_50003_ = register("acacia_log");
    public static final Block f_50004_ = register("dark_oak_log");
    public static final Block f_271170_ = register("cherry_log");
    public static final Block f_220832_ = register("mangrove_log");
    public static final Block f_50092_ = register("wheat", new CropBlock(7));
    public static final Block f_50249_ = register("carrots", new CropBlock(7));
    public static final Block f_50250_ = register("potatoes", new CropBlock(7));
    public static final Block f_50444_ = register("beetroots", new CropBlock(3));

    private static Block register(String id) {
        return register(id, new Block());
    }

    private static Block register(String id, Block block) {
        // Keys are bare ids like "stone", unlike Minecraft's block registry, which keys blocks by
        // namespaced id.
        BY_ID.put(id, block);
        return block;
    }

    /** Stand-in host: the block of that id; any other id is a plain block that no job rewards. */
    public static Block byId(String id) {
        return BY_ID.computeIfAbsent(id, unknown -> new Block());
    }
}
