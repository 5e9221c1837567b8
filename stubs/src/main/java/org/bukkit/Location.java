// Bukkit stand-in.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Coordinates are ints with no yaw or pitch, unlike Bukkit's doubles.
 */
public record Location(World world, int x, int y, int z) {
    public World getWorld() { return world; }
    public int getBlockX() { return x; }
    public int getBlockY() { return y; }
    public int getBlockZ() { return z; }
    public Block getBlock() { return world.getBlockAt(x, y, z); }
}
