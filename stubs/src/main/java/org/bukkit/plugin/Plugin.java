// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    PluginDescriptionFile getDescription();

    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);
}
