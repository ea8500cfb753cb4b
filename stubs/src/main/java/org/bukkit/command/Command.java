// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.command;

import java.util.List;

public class Command {
    public final String name;
    public final List<String> aliases;
    public final String usage;

    public Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
    }
}
