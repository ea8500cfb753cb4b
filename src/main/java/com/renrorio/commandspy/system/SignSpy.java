/*
 * Reports sign edits. The four lines of the new text are logged under a timestamp key when
 * Log.Sign is "true". They are then sent through the SpySign message to every online spying staff
 * member other than the signer.
 */
package com.renrorio.commandspy.system;

import com.renrorio.commandspy.main.Api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;

public class SignSpy {
    static SignSpy instance = new SignSpy();

    public static SignSpy getInstance() {
        return instance;
    }

    public void setup(SignChangeEvent event) {
        // Lines are read by index 0 to 3, and each one fills the matching %line1% to %line4%
        // placeholder.
        String line1 = event.getLine(0);
        String line2 = event.getLine(1);
        String line3 = event.getLine(2);
        String line4 = event.getLine(3);
        if (Api.file.getConfig().getString("Log.Sign").equals("true")) {
            Api.file.getsignlog().set("Signs.[" + Api.systemtime() + "]", event.getPlayer().getName() + "-->" + " Line 1: " + line1 +
                    " Line 2: " + line2 + " Line 3: " + line3 + " Line 4: " + line4);
            Api.file.savesignlog();
        }
        for (Player staff : Bukkit.getOnlinePlayers()) {
            // A recipient needs both a spy mode entry and either the spy permission or op.
            if (Api.file.getdata().isSet("SpyMode." + staff.getName())) {
                if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                    Player player = event.getPlayer();
                    if (staff != player) {
                        staff.sendMessage(Api.getLang2("SpySign", player).replace("%line1%", line1).replace("%line2%", line2).replace("%line3%", line3).replace("%line4%", line4));
                    }
                }
            }
        }
    }
}
