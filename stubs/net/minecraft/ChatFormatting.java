// Stand-in for Minecraft (not served here): the chat styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, YELLOW, GREEN, RED, AQUA, GRAY, DARK_GRAY, WHITE, BOLD, RESET
}
