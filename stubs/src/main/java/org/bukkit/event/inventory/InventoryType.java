// Bukkit stand-in.
package org.bukkit.event.inventory;

public enum InventoryType {
    DROPPER(9), HOPPER(5), CHEST(27);

    private final int size;

    InventoryType(int size) { this.size = size; }
    public int getSize() { return size; }
}
