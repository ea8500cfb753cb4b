// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
