// Stand-in for the Paper API (stubs/): a wall sign's data, which faces north when new.
package org.bukkit.block.data.type;

import java.util.Objects;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class WallSign extends BlockData {
    private BlockFace facing = BlockFace.NORTH;

    public BlockFace getFacing() {
        return facing;
    }

    public void setFacing(BlockFace facing) {
        this.facing = Objects.requireNonNull(facing, "facing");
    }
}
