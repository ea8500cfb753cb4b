package com.renrorio.commandspy.main;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

/**
 * Asks the resource's update-check address for its newest released version. The system property
 * commandspy.updateurl replaces the base of that address, for example with a file: folder.
 */
public class Updater {
    private final Plugin plugin;
    private final int resourceId;

    public Updater(Plugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * True when the newest version differs from the one in plugin.yml. A failure to read it throws.
     */
    public boolean checkForUpdates() throws Exception {
        String base = System.getProperty("commandspy.updateurl", "https://api.spigotmc.org/legacy/update.php?resource=");
        try (InputStream in = new URL(base + resourceId).openStream()) {
            String newest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return !newest.equals(plugin.getDescription().getVersion());
        }
    }
}
