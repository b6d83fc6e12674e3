// Stand-in for Minecraft (not served here): a player named in a command.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    /** One player, by name. */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** The online player of that name. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (ServerPlayer player : context.getSource().getServer().m_6846_().m_11314_()) {
            // Case-sensitive, unlike the game.
            if (player.m_7755_().getString().equals(playerName)) {
                return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads a plain word only, where the game parses a selector such as @p or a UUID.
        String playerName = reader.readUnquotedWord();
        if (playerName.isEmpty()) {
            throw reader.error("Expected a player name");
        }
        return playerName;
    }
}
