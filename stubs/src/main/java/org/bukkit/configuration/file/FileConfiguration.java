// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML tree; dots in a path name nested sections. */
public class FileConfiguration {
    final Map<String, Object> root;

    FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> section(String[] keys, boolean create) {
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1 && map != null; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map) && create) {
                next = new LinkedHashMap<String, Object>();
                map.put(keys[i], next);
            }
            map = next instanceof Map ? (Map<String, Object>) next : null;
        }
        return map;
    }

    private Object get(String path) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = section(keys, false);
        return map == null ? null : map.get(keys[keys.length - 1]);
    }

    /** The value's text, so a YAML true reads "true"; null when missing. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every element is added as text, maps and nulls included, while Bukkit's
            // getStringList keeps only strings and boxed primitives.
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return contains(path);
    }

    /** A null value removes the key. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        if (value == null) {
            Map<String, Object> map = section(keys, false);
            if (map != null) {
                map.remove(keys[keys.length - 1]);
            }
        } else {
            section(keys, true).put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), root.isEmpty() ? "" : new Yaml(options).dump(root));
    }
}
