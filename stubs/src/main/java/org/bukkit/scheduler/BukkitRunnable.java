// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLaterAsynchronously(Plugin plugin, long delay) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, delay);
    }
}
