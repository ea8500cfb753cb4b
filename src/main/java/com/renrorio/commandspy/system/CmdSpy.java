/*
 * Handles a preprocessed command according to a type label chosen by the caller. "Security" only
 * sends spying staff the SpyLoginCommand message: no command text and no log entry. "WorldEdit"
 * and "Normal" log the full command when Log.Command is "true" and send it under different
 * language keys. Recipients must have spy mode on, hold the spy permission or op, and not be the
 * player who ran the command. Any other type does nothing.
 */
package com.renrorio.commandspy.system;

import com.renrorio.commandspy.main.Api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CmdSpy {
    static CmdSpy instance = new CmdSpy();

    public static CmdSpy getInstance() {
        return instance;
    }

    public void setup(PlayerCommandPreprocessEvent event, String type) {
        // The checks are separate ifs, but one string can equal at most one label, and the match
        // is case-sensitive.
        if (type.equals("Security")) {
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (Api.file.getdata().isSet("SpyMode." + staff.getName())) {
                    if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                        Player player = event.getPlayer();
                        if (staff != player) {
                            staff.sendMessage(Api.getLang2("SpyLoginCommand", player));
                        }
                    }
                }
            }
        }
        if (type.equals("WorldEdit")) {
            if (Api.file.getConfig().getString("Log.Command").equals("true")) {
                // The key is the timestamp and the value is "name-->command", e.g. Steve-->/tp 0
                // 64 0.
                Api.file.getcommandlog().set("Commands.[" + Api.systemtime() + "]", event.getPlayer().getName() + "-->" + event.getMessage());
                Api.file.savecommandlog();
            }
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (Api.file.getdata().isSet("SpyMode." + staff.getName())) {
                    if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                        Player player = event.getPlayer();
                        if (staff != player) {
                            staff.sendMessage(Api.getLang2("SpyWorldEditCommand", player).replace("%cmd%", event.getMessage()));
                        }
                    }
                }
            }
        }
        if (type.equals("Normal")) {
            if (Api.file.getConfig().getString("Log.Command").equals("true")) {
                Api.file.getcommandlog().set("Commands.[" + Api.systemtime() + "]", event.getPlayer().getName() + "-->" + event.getMessage());
                Api.file.savecommandlog();
            }
            for (Player staff : Bukkit.getOnlinePlayers()) {
                // This branch uses contains instead of isSet. For the entries SpyCommand writes,
                // both give the same answer, because turning spy mode off sets the key to null,
                // which removes it.
                if (Api.file.getdata().contains("SpyMode." + staff.getName())) {
                    if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                        Player player = event.getPlayer();
                        if (staff != player) {
                            staff.sendMessage(Api.getLang2("SpyNormalCommand", player).replace("%cmd%", event.getMessage()));
                        }
                    }
                }
            }
        }
    }
}
