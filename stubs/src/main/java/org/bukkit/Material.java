// Stand-in for the Paper API (stubs/): the materials that the plug-in places.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;

public enum Material {
    AIR,
    OAK_PLANKS,
    OAK_WALL_SIGN;

    /**
     * Null for a name that is not a material.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public boolean isAir() {
        return this == AIR;
    }

    public BlockData createBlockData() {
        return this == OAK_WALL_SIGN ? new WallSign() : new BlockData();
    }
}
