package games.dmg.spigotquestboard;

/**
 * A registered quest-board block and the name of its world.
 */
record RegisteredBoard(BoardId id, String worldName) {
}
