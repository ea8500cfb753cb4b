// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("CONSOLE");
    }
}
