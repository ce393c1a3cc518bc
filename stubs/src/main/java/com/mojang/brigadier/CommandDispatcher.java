// Stand-in for Brigadier's CommandDispatcher: holds the command tree and parses and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final Node<S> root = new Node<>(null, s -> true);

    /**
     * register returns nothing here, whereas Brigadier's returns the node it built.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Node<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Each space-separated word is parsed alone, so no argument can span a space; Brigadier
        // reads the whole line with one StringReader instead.
        String[] words = input.split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            // As in the game, a matching literal hides its argument siblings.
            Node<S> next = node.literals.get(words[i]);
            List<String> errors = new ArrayList<>();
            if (next == null) for (Map.Entry<String, Node<S>> entry : node.arguments.entrySet()) {
                if (!entry.getValue().requirement.test(source)) continue;
                try {
                    StringReader reader = new StringReader(words[i]);
                    arguments.put(entry.getKey(), entry.getValue().type.parse(reader));
                    if (reader.canRead()) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    next = entry.getValue();
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e.getMessage());
                }
            }
            if (next == null || !next.requirement.test(source)) {
                throw new CommandSyntaxException(errors.size() == 1 ? errors.get(0) : i == 0 ? UNKNOWN : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException(UNKNOWN);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private static final class Node<S> {
        final ArgumentType<?> type;
        final Predicate<S> requirement;
        final Map<String, Node<S>> literals = new LinkedHashMap<>(), arguments = new LinkedHashMap<>();
        Command<S> command;

        Node(ArgumentType<?> type, Predicate<S> requirement) {
            this.type = type;
            this.requirement = requirement;
        }

        // A node registered twice keeps its first requirement, takes the newer command and merges the children.
        void add(ArgumentBuilder<S, ?> builder) {
            Node<S> child = builder instanceof RequiredArgumentBuilder<?, ?> r
                    ? arguments.computeIfAbsent(r.getName(), k -> new Node<>(r.getType(), builder.getRequirement()))
                    : literals.computeIfAbsent(((LiteralArgumentBuilder<?>) builder).getLiteral(), k -> new Node<>(null, builder.getRequirement()));
            if (builder.getCommand() != null) child.command = builder.getCommand();
            builder.getArguments().forEach(child::add);
        }
    }
}
