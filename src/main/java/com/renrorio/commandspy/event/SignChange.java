package com.renrorio.commandspy.event;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.system.SignSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChange implements Listener {

	/**
	 * Same Bypass rule as book edits: with "false" every sign is spied; otherwise BypassPermission
	 * holders are skipped.
	 */
	@EventHandler
	public void onsignchange(SignChangeEvent event) {
		Player player = event.getPlayer();
		if(Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
			SignSpy.getInstance().setup(event);
		} else {
			String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
			if(!player.hasPermission(perm)) {
				SignSpy.getInstance().setup(event);
			}
		}
	}
}
