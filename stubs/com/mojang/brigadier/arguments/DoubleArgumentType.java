// Stand-in for Brigadier (com.mojang:brigadier is not served here): a bounded number argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;
    private final double maximum;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static DoubleArgumentType doubleArg(double min) {
        return doubleArg(min, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedWord();
        double value;
        try {
            value = Double.parseDouble(word);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw reader.error("Invalid double '" + word + "'");
        }
        // Brigadier resets the cursor to the number's start before this error and the one below;
        // this stub leaves the cursor after the word.
        if (value < minimum) {
            throw reader.error("Double must not be less than " + minimum + ", found " + value);
        }
        if (value > maximum) {
            throw reader.error("Double must not be more than " + maximum + ", found " + value);
        }
        return value;
    }
}
