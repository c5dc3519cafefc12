package games.dmg.spigotquestboard;

import org.bukkit.block.BlockFace;

/**
 * The way a board's front faces; x and z are one step forward.
 */
enum BoardFacing {
    NORTH(0, -1),
    EAST(1, 0),
    SOUTH(0, 1),
    WEST(-1, 0);

    private final int x;
    private final int z;

    BoardFacing(int x, int z) {
        this.x = x;
        this.z = z;
    }

    int x() {
        return x;
    }

    int z() {
        return z;
    }

    /**
     * The lateral axis is forward turned a quarter: SOUTH (0, 1) has right (1, 0).
     */
    int rightX() {
        return z;
    }

    int rightZ() {
        return -x;
    }

    BlockFace blockFace() {
        return BlockFace.valueOf(name());
    }
}
