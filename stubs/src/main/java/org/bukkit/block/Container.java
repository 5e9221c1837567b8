// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit, where Container is an interface extending BlockState, this is a class that wraps
 * a Block.
 */
public class Container {
    private final Block block;

    public Container(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public Inventory getInventory() { return block.getInventory(); }
}
