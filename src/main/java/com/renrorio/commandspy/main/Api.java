/*
 * Static helpers shared by the plugin: translating '&' colour codes, looking up language messages
 * under "Messages.<key>" with the prefix, building timestamps used as log keys, falling back for
 * book metadata and checking whether a plugin is present. The static file field is the file
 * manager that every other class reaches through Api.file.
 */
package com.renrorio.commandspy.main;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;

public class Api {

    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String PluginPrefix() {
        return color("&aCommand&6Spy&d>>>  ");
    }

    public static String Prefix() {
        return color(file.getLang().getString("Prefix"));
    }

    public static String getLang(String msg) {
        // getLang puts the language prefix in front; getLang2 does not, and replaces %player%
        // instead. Example: getLang("NoPermission") gives the Prefix text plus the text at
        // Messages.NoPermission, with colours translated.
        return color(Prefix() + file.getLang().getString("Messages." + msg));
    }

    public static String getLang2(String msg, Player player) {
        return color(file.getLang().getString("Messages." + msg).replace("%player%", player.getName()));
    }

    public static FileCentre file = FileCentre.getInstance();

    public static String systemtime() {
        Date now = new Date();
        // The format counts only whole seconds, so two log entries in the same second get the same
        // key and the later set overwrites the earlier one.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return format.format(now);
    }

    public static String msg(String item) {
        return color(Prefix() + item);
    }

    public static String bookauthor(BookMeta bookMeta) {
        if (bookMeta.hasAuthor()) {
            return bookMeta.getAuthor();
        }
        // A missing author or title falls back to the Messages.Empty text, so the spy placeholders
        // still receive a string.
        return color(file.getLang().getString("Messages.Empty"));
    }

    public static String booktitle(BookMeta bookMeta) {
        if (bookMeta.hasTitle()) {
            return bookMeta.getTitle();
        }
        return color(file.getLang().getString("Messages.Empty"));
    }

    public static Boolean isPluginLoaded(String s) {
        final Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(s);
        if (plugin != null) {
            return true;
        } else {
            return false;
        }
    }
}
