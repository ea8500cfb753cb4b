// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.command;

public class Command {
    public final String usage;

    public Command(String usage) {
        this.usage = usage;
    }
}
