// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;

/**
 * Unlike Bukkit, the item can't be replaced and there is no initiator.
 */
public class InventoryMoveItemEvent {
    private final Inventory source;
    private final ItemStack item;
    private final Inventory destination;
    private boolean cancelled;

    public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination) {
        this.source = source;
        this.item = item;
        this.destination = destination;
    }

    public Inventory getSource() { return source; }
    public ItemStack getItem() { return item; }
    public Inventory getDestination() { return destination; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
