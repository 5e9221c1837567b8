// Bukkit stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Has no player, hand or cancel flag, unlike Bukkit's event.
 */
public record BlockPlaceEvent(Block blockPlaced, ItemStack itemInHand) {
    public Block getBlockPlaced() { return blockPlaced; }
    public ItemStack getItemInHand() { return itemInHand; }
}
