// Stand-in for Minecraft (not served here): the server's own "give <player> <item>{tag} [count]",
// for the console. It knows one item, minecraft:player_head, and reads its tag from SNBT:
// compounds, lists, [I;...] int arrays, quoted strings and plain words. As in the game, one give
// hands out at most 100 stacks; a larger count fails and gives nothing.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class GiveCommand {
    /**
     * Matches the game's limit for a 64-stack item; the game derives it from the item's max stack
     * size.
     */
    private static final int MAX_COUNT = 100 * 64;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give")
                .then(Commands.m_82129_("targets", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("item", GiveCommand::readItem)
                                .executes(context -> give(context, 1))
                                .then(Commands.m_82129_("count", GiveCommand::readCount)
                                        .executes(context -> give(context,
                                                context.getArgument("count", Integer.class)))))));
    }

    private static int give(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // The game hides give from players below permission level 2 through requires; here every
        // player fails at run time and only the console may give.
        if (source.m_230896_() != null) {
            throw new CommandSyntaxException("Unknown or incomplete command (give needs an operator)");
        }
        ServerPlayer target = EntityArgument.m_91474_(context, "targets");
        ItemStack item = context.getArgument("item", ItemStack.class);
        if (count > MAX_COUNT) {
            throw new CommandSyntaxException("Can't give more than " + MAX_COUNT + " ["
                    + item.m_41786_().getString() + "]");
        }
        // Items that don't fit are only counted; the game drops them at the player's feet instead.
        int lost = target.m_150109_().add(item.m_41720_(), item.m_41783_(), count);
        source.getServer().out.println("[console] Gave " + (count - lost) + " [" + item.m_41786_().getString()
                + "] to " + target.m_7755_().getString() + (lost > 0 ? "; " + lost + " did not fit" : ""));
        // The game returns the number of targets, not of items.
        return count - lost;
    }

    private static ItemStack readItem(StringReader reader) throws CommandSyntaxException {
        String id = reader.readUnquotedWord();
        if (reader.canRead() && reader.peek() == ':') {
            reader.read();
            id = id + ":" + reader.readUnquotedWord();
        }
        // Only the player head is known; the game's item argument takes any registered item.
        if (!id.equals("minecraft:player_head") && !id.equals("player_head")) {
            throw reader.error("Unknown item '" + id + "'");
        }
        CompoundTag tag = reader.canRead() && reader.peek() == '{' ? readCompound(reader) : null;
        return new ItemStack(Items.PLAYER_HEAD, 1, tag);
    }

    private static Integer readCount(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedWord();
        try {
            int count = Integer.parseInt(word);
            if (count >= 1) {
                return count;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        reader.setCursor(start);
        throw reader.error("Invalid count '" + word + "'");
    }

    private static Object readValue(StringReader reader) throws CommandSyntaxException {
        char c = reader.canRead() ? reader.peek() : ' ';
        if (c == '{') {
            return readCompound(reader);
        }
        if (c == '[') {
            return readList(reader);
        }
        if (c == '"' || c == '\'') {
            return readQuoted(reader);
        }
        // Numbers stay strings here, where the game's SNBT parser gives them types, such as 5b or
        // 3.
        String word = reader.readUnquotedWord();
        if (word.isEmpty()) {
            throw reader.error("Expected a value");
        }
        return word;
    }

    private static CompoundTag readCompound(StringReader reader) throws CommandSyntaxException {
        CompoundTag tag = new CompoundTag();
        expect(reader, '{');
        while (reader.canRead() && reader.peek() != '}') {
            String key = reader.peek() == '"' || reader.peek() == '\'' ? readQuoted(reader) : reader.readUnquotedWord();
            if (key.isEmpty()) {
                throw reader.error("Expected a key");
            }
            expect(reader, ':');
            tag.put(key, readValue(reader));
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.read();
        }
        expect(reader, '}');
        return tag;
    }

    /** A list, or an int array when it starts with "I;". */
    private static Object readList(StringReader reader) throws CommandSyntaxException {
        expect(reader, '[');
        int start = reader.getCursor();
        boolean ints = reader.canRead() && reader.read() == 'I' && reader.canRead() && reader.read() == ';';
        if (!ints) {
            reader.setCursor(start);
        }
        List<Object> values = new ArrayList<>();
        while (reader.canRead() && reader.peek() != ']') {
            values.add(readValue(reader));
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.read();
        }
        expect(reader, ']');
        if (!ints) {
            return values;
        }
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            try {
                array[i] = Integer.parseInt(String.valueOf(values.get(i)));
            } catch (NumberFormatException e) {
                throw reader.error("Expected an int in an int array, found '" + values.get(i) + "'");
            }
        }
        return array;
    }

    private static String readQuoted(StringReader reader) throws CommandSyntaxException {
        char quote = reader.read();
        StringBuilder text = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == quote) {
                return text.toString();
            }
            text.append(c == '\\' && reader.canRead() ? reader.read() : c);
        }
        throw reader.error("Unclosed quoted string");
    }

    private static void expect(StringReader reader, char c) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != c) {
            throw reader.error("Expected '" + c + "'");
        }
        reader.read();
    }
}
