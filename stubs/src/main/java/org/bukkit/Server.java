// Bukkit stand-in: the plugin manager and scheduler in one.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<Listener, JavaPlugin> listeners = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        return (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
    }

    public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(owner -> owner == plugin);
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

    /**
     * Handlers run in map order, with no EventPriority or ignoreCancelled, unlike Bukkit.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Returns nothing, where Bukkit's scheduler returns a cancellable BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + delay, period));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++) {
            for (Task task : tasks) {
                if (currentTick >= task.start && (currentTick - task.start) % task.period == 0) {
                    task.runnable.run();
                }
            }
        }
    }

    private record Task(JavaPlugin plugin, Runnable runnable, long start, long period) {
    }
}
