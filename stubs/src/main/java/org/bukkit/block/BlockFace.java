// Stand-in for the Paper API (stubs/): the faces that a wall sign can face.
package org.bukkit.block;

public enum BlockFace {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
