// Bukkit stand-in.
package org.bukkit;

public enum Material {
    AIR, STONE, CHEST, COPPER_BLOCK, WAXED_COPPER_BLOCK, DROPPER, HOPPER, TNT, DIAMOND, WATER;

    public boolean isItem() { return this != WATER; }
}
