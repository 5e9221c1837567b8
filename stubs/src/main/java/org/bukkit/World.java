// Bukkit stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<Location, Block> blocks = new HashMap<>();
    private final List<Drop> drops = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public List<Drop> getDrops() { return drops; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }

    /**
     * Only records the item at that exact spot; Bukkit spawns and returns a dropped item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) { drops.add(new Drop(location, item)); }

    public record Drop(Location location, ItemStack item) {
    }
}
