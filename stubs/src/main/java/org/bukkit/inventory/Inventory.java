// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.block.*;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final Block block;
    private final ItemStack[] items;

    public Inventory(Block block) {
        this.block = block;
        this.items = new ItemStack[getType().getSize()];
    }

    public InventoryType getType() { return InventoryType.valueOf(block.getType().name()); }
    public Container getHolder() { return new Container(block); }
    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int index, ItemStack item) { items[index] = item; }

    /**
     * Each stack takes the first empty slot whole, with no merging into like stacks, and is lost
     * when the inventory is full; Bukkit merges stacks and returns leftovers.
     */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int empty = Arrays.asList(items).indexOf(null);
            if (empty >= 0) {
                items[empty] = item;
            }
        }
    }

    public boolean isEmpty() { return Arrays.equals(items, new ItemStack[items.length]); }

    // Takes that many items of that material.
    public void removeItem(ItemStack item) {
        for (int i = 0, left = item.amount; left > 0 && i < items.length; i++) {
            if (items[i] != null && items[i].type == item.type) {
                int kept = items[i].amount - left;
                left = Math.max(-kept, 0);
                items[i] = kept > 0 ? new ItemStack(item.type, kept) : null;
            }
        }
    }
}
