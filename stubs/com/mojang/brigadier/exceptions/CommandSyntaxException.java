// Stand-in for Brigadier (com.mojang:brigadier is not served here): a typed line that can't run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
