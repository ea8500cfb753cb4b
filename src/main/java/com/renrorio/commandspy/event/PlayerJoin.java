/*
 * On join, clears any saved spy-mode entry for the player and tells them spy mode is off, so spy
 * mode does not last past a rejoin. If update checking is on, it then schedules an update check
 * for admins and operators.
 */
package com.renrorio.commandspy.event;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.main.Main;
import com.renrorio.commandspy.main.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoin implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if(Api.file.getdata().isSet("SpyMode." + player.getName())) {
			Api.file.getdata().set("SpyMode." + player.getName(), null);
			// Saving right away keeps the removal if the server stops before the next save.
			Api.file.savedata();
			player.sendMessage(Api.getLang("CommandSpyDisable"));
		}
		// Unlike the other settings, this uses a case-sensitive match, so only the lowercase
		// "true" turns it on.
		if(Api.file.getConfig().getString("UpdateChecker").equals("true")) {
			if(player.hasPermission("commandspy.admin") || player.getPlayer().isOp()) {
				// The 20-tick delay is about one second at the normal tick rate, and the check
				// runs off the main thread.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						Updater updater = new Updater(Main.plugin,57175);
						try {
							if(updater.checkForUpdates()) {
								player.sendMessage(Api.PluginPrefix() + Api.color("&aNew updates available. Download at https://www.spigotmc.org/resources/commandspy.57175/"));
							}
						} catch(Exception exception) {
							// Any failure in the check is reported to the player instead of being
							// thrown.
							player.sendMessage(Api.color("Could not check for update!"));
						}
					}
				}.runTaskLaterAsynchronously(Main.plugin, 20);
			}
		}
	}
}
