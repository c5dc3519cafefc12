package games.dmg.spigotquestboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Every block of a board: the plank wall and decorative signs of a legacy board, then the title
 * and instruction signs that an upgrade adds.
 */
record PhysicalBoardPlan(List<Placement> placements) {
    /**
     * signKind is null where sign is false.
     */
    record Placement(
            BoardId location,
            String material,
            boolean sign,
            PhysicalBoardSignKind signKind) {
    }

    static PhysicalBoardPlan create(BoardId anchor, BoardFacing facing) {
        List<Placement> placements = new ArrayList<>(17);
        for (int height = 1; height <= 4; height++) {
            for (int lateral = -1; lateral <= 1; lateral++) {
                placements.add(new Placement(
                        at(anchor, facing, lateral, height, 0), "OAK_PLANKS", false, null));
            }
        }
        for (int lateral = -1; lateral <= 1; lateral++) {
            placements.add(sign(anchor, facing, lateral, 2, PhysicalBoardSignKind.DECORATIVE));
        }
        placements.add(sign(anchor, facing, 0, 4, PhysicalBoardSignKind.TITLE));
        // Just above the decorative row that its text points to.
        placements.add(sign(anchor, facing, 0, 3, PhysicalBoardSignKind.INSTRUCTION));
        return new PhysicalBoardPlan(List.copyOf(placements));
    }

    // Signs hang one step in front of the wall.
    private static Placement sign(
            BoardId anchor,
            BoardFacing facing,
            int lateral,
            int height,
            PhysicalBoardSignKind kind) {
        return new Placement(at(anchor, facing, lateral, height, 1), "OAK_WALL_SIGN", true, kind);
    }

    // The inverse of what PhysicalBoardUpgrader.candidates works out.
    private static BoardId at(
            BoardId anchor,
            BoardFacing facing,
            int lateral,
            int height,
            int forward) {
        return new BoardId(
                anchor.worldId(),
                anchor.x() + lateral * facing.rightX() + forward * facing.x(),
                anchor.y() + height,
                anchor.z() + lateral * facing.rightZ() + forward * facing.z());
    }
}
