// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final boolean op;
    private final Set<String> permissions;

    public Player(String name, boolean op, Set<String> permissions) {
        super(name);
        this.op = op;
        this.permissions = permissions;
    }

    public Player getPlayer() {
        return this;
    }

    public boolean isOp() {
        return op;
    }

    /** Undeclared permissions default to op, as on a server. */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }
}
