// Stand-in for Brigadier (com.mojang:brigadier is not served here): a cursor over a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    private static boolean isWordChar(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** Letters, digits and _ - . + up to the first other character; may be empty. */
    public String readUnquotedWord() {
        int start = cursor;
        while (canRead() && isWordChar(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** An error that shows the line up to where reading stopped. */
    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + cursor + ": "
                + string.substring(0, cursor) + "<--[HERE]");
    }
}
