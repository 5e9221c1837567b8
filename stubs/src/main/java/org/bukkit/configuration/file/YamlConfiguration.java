// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> root = new HashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.root.putAll(Objects.requireNonNullElse(new Yaml().load(reader), Map.of()));
        } catch (IOException e) {
            // A missing or unreadable file reads as empty, as on a server.
        }
        return config;
    }

    /**
     * The deep flag is ignored and only top-level keys come back; Bukkit with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }

    public int getInt(String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        return value instanceof Number number ? number.intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < parts.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(parts[i], key -> new HashMap<>());
        }
        section.put(parts[parts.length - 1], value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
