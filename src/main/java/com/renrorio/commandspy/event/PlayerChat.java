/*
 * Passes every chat message to the chat spy unless bypassing is enabled in the config and the
 * speaker holds the configured bypass permission.
 */
package com.renrorio.commandspy.event;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.system.ChatSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

    /**
     * MONITOR priority runs after the other listeners, so the spy sees the final message and
     * recipient set.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Any Bypass value other than "false" (in any case) turns bypassing on.
        if (Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
            ChatSpy.getInstance().setup(event);
        } else {
            String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
            if (!player.hasPermission(perm)) {
                ChatSpy.getInstance().setup(event);
            }
        }
    }
}
