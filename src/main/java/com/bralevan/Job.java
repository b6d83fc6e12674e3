package com.bralevan;

import java.text.Normalizer;

import net.minecraft.ChatFormatting;

/**
 * The jobs a player can hold. DataManager stores them by name(), so the constant names are part of
 * the player file format.
 */
public enum Job {
    MINER("Mineur", "Paie la pierre et les minerais de charbon, de fer et de diamant", ChatFormatting.AQUA),
    WOODCUTTER("Bûcheron", "Paie les bûches de chaque arbre", ChatFormatting.GOLD),
    FARMER("Fermier", "Paie les récoltes de blé, carottes, pommes de terre et betteraves", ChatFormatting.GREEN),
    HUNTER("Chasseur", "Paie les monstres et les animaux tués", ChatFormatting.RED);

    private final String displayName;
    private final String description;
    private final ChatFormatting color;

    Job(String displayName, String description, ChatFormatting color) {
        this.displayName = displayName;
        this.description = description;
        this.color = color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public ChatFormatting getColor() {
        return color;
    }

    /**
     * The job a player names: its French name without accents ("bucheron" for "Bûcheron") or its
     * constant name, without regard to case. Null when none matches.
     */
    public static Job fromString(String name) {
        for (Job job : values()) {
            String plainName = Normalizer.normalize(job.displayName, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            if (plainName.equalsIgnoreCase(name) || job.name().equalsIgnoreCase(name)) {
                return job;
            }
        }
        return null;
    }
}
