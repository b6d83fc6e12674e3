// Stand-in for Brigadier (com.mojang:brigadier is not served here): the command tree and its parser.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /** A literal registered again merges into the first: its children are added, its command replaces. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier's register returns the built literal node; this one returns nothing.
        merge(root, command);
    }

    private static <S> void merge(ArgumentBuilder<S, ?> parent, ArgumentBuilder<S, ?> node) {
        for (ArgumentBuilder<S, ?> existing : parent.getChildren()) {
            // Brigadier merges a node into any child with the same name; this stub also needs the
            // same class, so a literal and an argument sharing a name stay separate.
            if (existing.getClass() == node.getClass() && existing.getName().equals(node.getName())) {
                if (node.getCommand() != null) {
                    existing.executes(node.getCommand());
                }
                for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                    merge(existing, child);
                }
                return;
            }
        }
        parent.then(node);
    }

    /** Parses the line (no leading slash) through the tree and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(root, reader, arguments);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // A literal child that matches the next word wins; otherwise each argument child is tried.
    private ArgumentBuilder<S, ?> walk(ArgumentBuilder<S, ?> node, StringReader reader,
            Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw reader.error("Unknown or incomplete command");
            }
            return node;
        }
        if (node != root) {
            if (reader.peek() != ' ') {
                throw reader.error("Expected whitespace to end one argument");
            }
            reader.read();
        }
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder && child.parse(reader, arguments)) {
                return walk(child, reader, arguments);
            }
        }
        CommandSyntaxException failure = reader.error("Unknown or incomplete command");
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                child.parse(reader, parsed);
                ArgumentBuilder<S, ?> end = walk(child, reader, parsed);
                arguments.putAll(parsed);
                return end;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
