// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() { return (String) description.get("name"); }
    public Logger getLogger() { return Logger.getLogger(getName()); }

    public Command getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        return declared.containsKey(name) ? commands.computeIfAbsent(name, Command::new) : null;
    }

    // Beside the plugin's jar or class folder.
    public File getDataFolder() {
        URI file = URI.create(getClass().getProtectionDomain().getCodeSource().getLocation().toString());
        return new File(new File(file).getParentFile(), getName());
    }

    public void saveResource(String path, boolean replace) {
        File target = new File(getDataFolder(), path);
        target.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            // With replace false and the file present, Bukkit logs a warning; here the call
            // quietly does nothing.
            if (replace || !target.exists()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
