// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    public CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage) {
        super(name, aliases, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
