/*
 * Handles the /commandspy (or /cspy) command. With no argument, or with a first argument that is
 * not reload, info or help, it toggles the sender's spy mode. The reload, info and help arguments
 * reload the files, print plugin details or list the usage. Spy mode is kept as a "SpyMode.<player
 * name>" entry in the shared data file and saved at once; the spy classes check that same key to
 * decide which online staff receive reports. Console senders may reload and read info without a
 * permission check, but they cannot toggle spy mode.
 */
package com.renrorio.commandspy.command;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Either alias matches case-insensitively; any other label falls through to return false,
        // which Bukkit treats as a failed command and answers with the usage text.
        if (label.equalsIgnoreCase("commandspy") || label.equalsIgnoreCase("cspy")) {
            if (args.length == 0) {
                //Player Section
                if (!(sender instanceof Player)) {
                    sender.sendMessage(Api.getLang("InGamePlayerOnly"));
                    return true;
                }
                // The cast is reached only by players, because the key is built from the player's
                // name; the console was turned away just above with the InGamePlayerOnly message.
                Player player = (Player) sender;
                // The spy permission or operator status grants access. The same pair is checked
                // again for each recipient when a report is sent, so a player who loses both gets
                // no reports even while their entry is still set.
                if (player.hasPermission("commandspy.spy") || player.getPlayer().isOp()) {
                    // The entry's presence is the flag. Setting it to null removes the key so
                    // isSet becomes false, and any non-null value turns it on. Example: player
                    // Steve with no entry gets SpyMode.Steve set to "true" and the enable message;
                    // running the command again removes it.
                    if (Api.file.getdata().isSet("SpyMode." + player.getName())) {
                        //Player Mode Disable
                        player.sendMessage(Api.getLang("CommandSpyDisable"));
                        Api.file.getdata().set("SpyMode." + player.getName(), null);
                        // Saved right after each change, so the data file matches the in-memory
                        // entry that the spy classes read.
                        Api.file.savedata();
                    } else {
                        //Player Mode Enable
                        player.sendMessage(Api.getLang("CommandSpyEnable"));
                        Api.file.getdata().set("SpyMode." + player.getName(), "true");
                        Api.file.savedata();
                    }
                    return true;
                } else {
                    player.sendMessage(Api.getLang("NoPermission"));
                    return true;
                }
            }
            // Only the first argument is looked at; extra arguments are ignored. Example: "/cspy
            // reload now" reloads, while "/cspy on" toggles spy mode through the final branch.
            if (args.length >= 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    //Reload Config File
                    if (!(sender instanceof Player)) {
                        // The files reload in the order config, data, lang. The confirmation is
                        // read afterwards, so it comes from the freshly loaded language file.
                        Api.file.reloadConfig();
                        Api.file.reloaddata();
                        Api.file.reloadLang();
                        sender.sendMessage(Api.getLang("PluginReload"));
                        return true;
                    }
                    // Players need the admin permission or op to reload; the console skipped this
                    // check above.
                    Player player = (Player) sender;
                    if (player.hasPermission("commandspy.admin") || player.getPlayer().isOp()) {
                        Api.file.reloadConfig();
                        Api.file.reloaddata();
                        Api.file.reloadLang();
                        player.sendMessage(Api.getLang("PluginReload"));
                        return true;
                    } else {
                        player.sendMessage(Api.getLang("NoPermission"));
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("info")) {
                    // Only the server version and the plugin version are read at run time; the
                    // other lines are fixed text. Each line goes through msg, so it carries the
                    // language prefix.
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(Api.msg("&6Server Version: &a" + Bukkit.getBukkitVersion()));
                        sender.sendMessage(Api.msg("&6Plugin Name: &aCommandSpy"));
                        sender.sendMessage(Api.msg("&6Plugin Version: &a" + Main.plugin.getDescription().getVersion()));
                        sender.sendMessage(Api.msg("&6Plugin Author: &aExampleAuthor"));
                        sender.sendMessage(Api.msg("&6Plugin Website: &ahttps://plugins.example/commandspy/"));
                        return true;
                    }
                    Player player = (Player) sender;
                    if (player.hasPermission("commandspy.admin") || player.getPlayer().isOp()) {
                        sender.sendMessage(Api.msg("&6Server Version: &a" + Bukkit.getBukkitVersion()));
                        sender.sendMessage(Api.msg("&6Plugin Name: &aCommandSpy"));
                        sender.sendMessage(Api.msg("&6Plugin Version: &a" + Main.plugin.getDescription().getVersion()));
                        sender.sendMessage(Api.msg("&6Plugin Author: &aExampleAuthor"));
                        sender.sendMessage(Api.msg("&6Plugin Website: &ahttps://plugins.example/commandspy/"));
                        return true;
                    } else {
                        player.sendMessage(Api.getLang("NoPermission"));
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("help")) {
                    sender.sendMessage(Api.msg("&b/commandspy &7- &eEnable/Disable Spy"));
                    sender.sendMessage(Api.msg("&b/commandspy reload &7- &eReload Plugin"));
                    sender.sendMessage(Api.msg("&b/commandspy info &7- &ePlugin Info"));
                    sender.sendMessage(Api.msg("&b/commandspy help &7- &eCommandSpy help"));
                    return true;
                } else {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(Api.getLang("InGamePlayerOnly"));
                        return true;
                    }
                    Player player = (Player) sender;
                    // This branch repeats the no-argument toggle exactly, including the same key,
                    // values and messages.
                    if (player.hasPermission("commandspy.spy") || player.getPlayer().isOp()) {
                        if (Api.file.getdata().isSet("SpyMode." + player.getName())) {
                            //Player Mode Disable
                            player.sendMessage(Api.getLang("CommandSpyDisable"));
                            Api.file.getdata().set("SpyMode." + player.getName(), null);
                            Api.file.savedata();
                        } else {
                            //Player Mode Enable
                            player.sendMessage(Api.getLang("CommandSpyEnable"));
                            Api.file.getdata().set("SpyMode." + player.getName(), "true");
                            Api.file.savedata();
                        }
                        return true;
                    } else {
                        player.sendMessage(Api.getLang("NoPermission"));
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
