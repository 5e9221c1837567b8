// Bukkit stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
    private static final Server server = new Server();
    private static final Map<String, World> worlds = new HashMap<>();
    private static final Map<NamespacedKey, ShapedRecipe> recipes = new HashMap<>();

    public static Server getPluginManager() { return server; }
    public static Server getScheduler() { return server; }
    public static void addRecipe(ShapedRecipe recipe) { recipes.put(recipe.getKey(), recipe); }
    public static ShapedRecipe getRecipe(NamespacedKey key) { return recipes.get(key); }
    public static World getWorld(String name) { return worlds.get(name); }

    /**
     * Always replaces any world of that name with a new empty one, where Bukkit returns the loaded
     * world.
     */
    public static World createWorld(String name) {
        worlds.put(name, new World(name));
        return worlds.get(name);
    }
}
