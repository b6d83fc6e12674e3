/*
 * Registers the jobs, home and money-exchange command trees into one Brigadier dispatcher by
 * delegating to each command class in turn.
 */
package com.bralevan;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public class CommandRegistration {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        JobsCommands.register(dispatcher);
        HomeCommands.register(dispatcher);
        // Each command class registers into the same dispatcher.
        MoneyExchangeCommands.register(dispatcher);
    }
}
