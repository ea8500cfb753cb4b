// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    /** Set by the console, which prints every message as it is sent. */
    public static boolean echo;
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        if (echo) {
            System.out.println(this instanceof ConsoleCommandSender ? message : "[" + name + "] " + message);
        }
    }

    /** Every message this sender has been sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }
}
