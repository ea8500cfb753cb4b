// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SignChangeEvent extends PlayerEvent {
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        super(player);
        this.lines = lines;
    }

    /** Line 0 to 3, top to bottom. */
    public String getLine(int index) {
        return lines[index];
    }
}
