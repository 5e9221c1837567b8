// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(Location location) { this.location = location; }
    public Material getType() { return type; }
    public World getWorld() { return location.world(); }
    public Location getLocation() { return location; }
    /**
     * Every block faces north here, whatever its type; Bukkit returns the block's own data.
     */
    public Directional getBlockData() { return () -> BlockFace.NORTH; }

    public void setType(Material type) {
        this.type = type;
        inventory = switch (type) {
            case DROPPER, HOPPER, CHEST -> new Inventory(this);
            default -> null;
        };
    }

    public Block getRelative(BlockFace face) {
        return getWorld().getBlockAt(location.x() + face.modX, location.y(), location.z() + face.modZ);
    }

    // Only containers have a state here.
    public Object getState() { return inventory != null ? new Container(this) : this; }

    Inventory getInventory() { return inventory; }
}
