// Bukkit stand-in.
package org.bukkit.block;

public enum BlockFace {
    // The horizontal faces, in pairs of opposites.
    NORTH(0, -1), SOUTH(0, 1), EAST(1, 0), WEST(-1, 0);

    final int modX, modZ;

    BlockFace(int modX, int modZ) {
        this.modX = modX;
        this.modZ = modZ;
    }

    public BlockFace getOppositeFace() { return values()[ordinal() ^ 1]; }
}
