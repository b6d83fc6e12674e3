// Stand-in for Minecraft (not served here): a server with one level, the overworld.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /** Stand-in host: the console, where what players are shown is printed. */
    public final PrintStream out;
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(PrintStream out) {
        this.out = out;
        this.overworld = new ServerLevel(this, new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
    }

    /** Stand-in host: where players join. */
    public ServerLevel overworld() {
        return overworld;
    }

    public Commands m_129892_() {
        return commands;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The level of that key, or null. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return overworld.m_46472_() == dimension ? overworld : null;
    }

    /** The console's command source. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null);
    }
}
