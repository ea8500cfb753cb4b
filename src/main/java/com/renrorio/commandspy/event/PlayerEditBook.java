/*
 * Passes each book edit to BookSpy. When CommandSpy.Bypass is anything other than "false", players
 * holding the configured bypass permission are not reported.
 */
package com.renrorio.commandspy.event;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.system.BookSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;

public class PlayerEditBook implements Listener {

	@EventHandler
	public void oneditbook(PlayerEditBookEvent event) {
		Player player = event.getPlayer();
		if(Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
			BookSpy.getInstance().setup(event);
		} else {
			// The permission node comes from config on every event, so changing it takes effect
			// without re-registering this listener.
			String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
			if(player.hasPermission(perm)) {
			} else {
				BookSpy.getInstance().setup(event);
			}
		}
	}
}
