// Stand-in for Minecraft (not served here): who runs a command, a player or the console.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** The player, or null for the console. */
    public ServerPlayer m_230896_() {
        return player;
    }

    /** Stand-in host. */
    public MinecraftServer getServer() {
        return server;
    }

    /** Stand-in host: shows a command's error to whoever ran it. */
    public void showError(String message) {
        if (player != null) {
            player.m_5661_(Component.m_237113_(message), false);
        } else {
            server.out.println("[console] " + message);
        }
    }
}
