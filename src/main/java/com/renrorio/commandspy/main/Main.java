/*
 * Plugin entry point. On enable it stores itself in the static plugin field, prints the startup
 * lines to the console, sets up the file manager, then registers the commandspy executor and five
 * listeners. The files must be set up before registration, because the listeners and the command
 * read config, data and lang through Api.file. When the UpdateChecker config value is exactly
 * "true", an update check runs once, asynchronously, 20 ticks (one second) later, and reports a
 * new update or a failure to the console.
 */
package com.renrorio.commandspy.main;

import com.renrorio.commandspy.command.SpyCommand;
import com.renrorio.commandspy.event.PlayerChat;
import com.renrorio.commandspy.event.PlayerCommandPreprocess;
import com.renrorio.commandspy.event.PlayerEditBook;
import com.renrorio.commandspy.event.PlayerJoin;
import com.renrorio.commandspy.event.SignChange;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public static Main plugin;

    public void onEnable() {
        // Assigned first because getInstance and other classes read this static field; ChatSpy,
        // for example, uses it when scheduling its delayed task.
        plugin = this;
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabling"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabled"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eServer Version: " + Bukkit.getBukkitVersion()));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eMainAuthor: ExampleAuthor"));
        Api.file.setup(this);
        registerCommands();
        registerEvents();
        if (Api.file.getConfig().getString("UpdateChecker").equals("true")) {
            plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
                Updater updater = new Updater(plugin, 57175);
                try {
                    if (updater.checkForUpdates()) {
                        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "§aNew update available. Download at https://plugins.example/commandspy/");
                    }
                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "§cCould not check for update!");
                    e.printStackTrace();
                }
            }, 20L);
        }
    }

    private void registerCommands() {
        // The command must be declared in the plugin description, otherwise getCommand returns
        // null.
        getCommand("commandspy").setExecutor(new SpyCommand());
    }

    public static Main getInstance() {
        return plugin;
    }

    private void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(), this);
        pm.registerEvents(new PlayerCommandPreprocess(), this);
        pm.registerEvents(new PlayerEditBook(), this);
        pm.registerEvents(new SignChange(), this);
        pm.registerEvents(new PlayerChat(), this);
    }
}
