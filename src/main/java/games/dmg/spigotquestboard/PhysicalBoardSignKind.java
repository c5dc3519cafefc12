package games.dmg.spigotquestboard;

/**
 * Which text a board sign carries.
 */
enum PhysicalBoardSignKind {
    DECORATIVE,
    TITLE,
    INSTRUCTION
}
