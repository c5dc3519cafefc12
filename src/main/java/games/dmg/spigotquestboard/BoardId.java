package games.dmg.spigotquestboard;

import java.util.UUID;

/**
 * One block's location; boards are keyed by it.
 */
record BoardId(UUID worldId, int x, int y, int z) {
}
