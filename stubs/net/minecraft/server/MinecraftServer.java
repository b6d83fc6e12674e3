// Stand-in for Minecraft (not served here): a server with three levels: the overworld, the_nether
// and the_end.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /** Stand-in host: the console, where what players are shown is printed. */
    public final PrintStream out;
    private Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
        for (String id : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
            levels.put(key, new ServerLevel(this, key));
        }
    }

    /** Stand-in host: the level of that id, such as the_nether, or null. */
    public ServerLevel level(String id) {
        return m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)));
    }

    /** Stand-in host: a data reload, which builds a new command set. */
    public void reload() {
        commands = new Commands();
    }

    public Commands m_129892_() {
        return commands;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The level of that key, or null. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** The console's command source. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null);
    }
}
