package com.bralevan;

import net.minecraft.commands.Commands;

public class CommandRegistration {
    public static void register(Commands commands) {
        JobsCommands.register(commands.m_82094_());
        HomeCommands.register(commands.m_82094_());
        // Each command class receives the same value from commands.m_82094_().
        MoneyExchangeCommands.register(commands.m_82094_());
    }
}
