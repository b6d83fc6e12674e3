// Stand-in for Brigadier (com.mojang:brigadier is not served here): a fixed word in a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        int start = reader.getCursor();
        // A literal with a character outside the word set never matches here; Brigadier compares
        // characters directly.
        String word = reader.readUnquotedWord();
        if (word.equals(literal) && (!reader.canRead() || reader.peek() == ' ')) {
            return true;
        }
        reader.setCursor(start);
        return false;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
