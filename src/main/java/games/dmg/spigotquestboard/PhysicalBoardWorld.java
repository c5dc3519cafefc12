/*
 * Block operations the upgrader needs in one world: emptiness, snapshot, placement, layout
 * matching and restore; matches defaults to false.
 */
package games.dmg.spigotquestboard;

interface PhysicalBoardWorld {
    boolean isEmpty(BoardId location);

    Object snapshot(BoardId location);

    void place(PhysicalBoardPlan.Placement placement, BoardFacing facing);

    default boolean matches(PhysicalBoardPlan.Placement placement, BoardFacing facing) {
        return false;
    }

    void restore(BoardId location, Object snapshot);
}
