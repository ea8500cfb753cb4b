/*
 * Logs chat messages and relays them to spying staff. Logging happens on the calling chat thread,
 * inside a lock on the chat log. The relay runs later on the main server thread.
 */
package com.renrorio.commandspy.system;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatSpy {
    static ChatSpy instance = new ChatSpy();

    public static ChatSpy getInstance() {
        return instance;
    }

    public void setup(AsyncPlayerChatEvent event) {
        if (Api.file.getConfig().getString("Log.Chat").equals("true")) {
            // Chat events run on several threads at once, so the log is changed and saved under its
            // lock.
            synchronized (Api.file.getchatlog()) {
                Api.file.getchatlog().set("Chat.[" + Api.systemtime() + "]", event.getPlayer().getName() + "-->" + event.getMessage());
                Api.file.savechatlog();
            }
        }
        // Scheduled as a sync task with a 20-tick delay. Staff therefore get the message about one
        // second after it is sent, and the player and permission calls run on the main thread
        // rather than the async chat thread.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            public void run() {
                for (Player staff : Bukkit.getOnlinePlayers()) {
                    if (Api.file.getdata().isSet("SpyMode." + staff.getName())) {
                        if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                            Player player = event.getPlayer();
                            // Staff already among the event's recipients are skipped because they
                            // see the chat normally. The set is read when the task runs, after all
                            // listeners have handled the event.
                            if (!event.getRecipients().contains(staff)) {
                                if (staff != player) {
                                    staff.sendMessage(Api.getLang2("SpyChat", player).replace("%message%", event.getMessage()));
                                }
                            }
                        }
                    }
                }
            }
        }, 20L);
    }
}
