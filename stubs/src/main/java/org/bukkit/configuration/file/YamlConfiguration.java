// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    YamlConfiguration(Map<String, Object> root) {
        super(root);
    }

    /** An empty configuration, printed as the server logs it, when the file cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> root = null;
        try {
            root = new Yaml().load(Files.readString(file.toPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new YamlConfiguration(root == null ? new LinkedHashMap<>() : root);
    }
}
