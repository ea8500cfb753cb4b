/*
 * Sorts each player command by its first word and passes it to the spy system under a category,
 * unless it is blocked or filtered. Colon commands may be cancelled, and commands on the
 * configured filter list are skipped. Login-style commands go as "Security", those containing "//"
 * as "WorldEdit", and the rest as "Normal". In each category, when CommandSpy.Bypass is anything
 * but "false", players holding the bypass permission are not reported.
 */
package com.renrorio.commandspy.event;

import com.renrorio.commandspy.main.Api;
import com.renrorio.commandspy.system.CmdSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener{
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		final Player player = event.getPlayer();
		String msg = event.getMessage();
		// The first token keeps its slash, so "/tp Steve" gives "/tp". Filter entries must match
		// it exactly, slash and case included.
		String arg = msg.split(" ")[0];
		// This check runs first, so a namespaced command such as "/minecraft:tp" is cancelled and
		// never logged or filtered when ColonCMDBlock is "true".
		if(arg.contains(":") && Api.file.getConfig().getString("ColonCMDBlock").equalsIgnoreCase("true")) {
			event.setCancelled(true);
			player.sendMessage(Api.getLang("ColonCMDBlock"));
		} else if(Api.file.getConfig().getStringList("CommandSpy.CommandFilter").contains(arg)) {
			// filtered commands are neither logged nor shown
		} else if(arg.equals("/login") || arg.equals("/l") || arg.equals("/log") || arg.equals("/logout") || arg.equals("/register") || arg.equals("/reg") || arg.equals("/unregister") || arg.equals("/unreg") || arg.equals("/changepassword") || arg.equals("/changepass") || arg.equals("/cp")) {
			// Only the value "false", in any case, reports everyone. Any other value turns on the
			// permission bypass.
			if(Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
				CmdSpy.getInstance().setup(event,"Security");
			} else {
				String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
				if(player.hasPermission(perm)) {
				} else {
					CmdSpy.getInstance().setup(event,"Security");
				}
			}
		} else {
			// This catches commands such as "//set", whose first word contains a double slash.
			if(arg.contains("//")) {
				if(Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
					CmdSpy.getInstance().setup(event,"WorldEdit");
				} else {
					String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
					if(player.hasPermission(perm)) {
					} else {
						CmdSpy.getInstance().setup(event,"WorldEdit");
					}
				}
			} else {
				if(Api.file.getConfig().getString("CommandSpy.Bypass").equalsIgnoreCase("false")) {
					CmdSpy.getInstance().setup(event,"Normal");
				} else {
					String perm = Api.file.getConfig().getString("CommandSpy.BypassPermission");
					if(player.hasPermission(perm)) {
					} else {
						CmdSpy.getInstance().setup(event,"Normal");
					}
				}
			}
		}
	}

}
