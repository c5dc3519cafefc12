/*
 * Finds registered quest boards that still have the older layout of planks and decorative signs,
 * and adds title and instruction signs to them. upgrade derives anchor/facing candidates from
 * every registered block. It keeps only candidates whose registry entries (hasLegacyRegistrations)
 * and world blocks (isLegacyBoard) both fit the legacy layout, then places and registers the new
 * signs. Snapshots taken before placing let a refused registration or any failure put the blocks
 * back.
 */
package games.dmg.spigotquestboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

final class PhysicalBoardUpgrader {
    /**
     * A null result makes upgrade skip the candidate instead of failing.
     */
    @FunctionalInterface
    interface WorldFactory {
        PhysicalBoardWorld open(UUID worldId);
    }

    /**
     * Offset from an anchor: lateral follows the facing's right vector, height goes up, and
     * forward follows the facing vector.
     */
    private record RelativeInteraction(int lateral, int height, int forward) {
    }

    private record Candidate(BoardId anchor, BoardFacing facing, String worldName) {
    }

    /**
     * Fifteen offsets: a face three wide and four high at forward 0 (heights 1 to 4), plus three
     * blocks one step forward at height 2.
     */
    private static final List<RelativeInteraction> LEGACY_INTERACTIONS = legacyInteractions();

    private final BoardRegistry registry;
    private final WorldFactory worlds;

    PhysicalBoardUpgrader(BoardRegistry registry, WorldFactory worlds) {
        this.registry = Objects.requireNonNull(registry, "registry");
        this.worlds = Objects.requireNonNull(worlds, "worlds");
    }

    int upgrade() throws IOException {
        int upgraded = 0;
        Map<BoardId, RegisteredBoard> registered = registry.registeredBoards();
        // Candidates are computed once from the starting map, in the insertion order of the
        // LinkedHashSet.
        for (Candidate candidate : candidates(registered)) {
            if (!hasLegacyRegistrations(candidate, registered)) {
                continue;
            }
            PhysicalBoardWorld world = worlds.open(candidate.anchor().worldId());
            if (world == null || !isLegacyBoard(candidate, world)) {
                continue;
            }
            if (upgrade(candidate, world)) {
                upgraded++;
                // The map is re-read after each success so that later candidates overlapping the
                // newly registered signs fail hasLegacyRegistrations.
                registered = registry.registeredBoards();
            }
        }
        return upgraded;
    }

    private static boolean hasLegacyRegistrations(
            Candidate candidate,
            Map<BoardId, RegisteredBoard> registered) {
        PhysicalBoardPlan plan = PhysicalBoardPlan.create(candidate.anchor(), candidate.facing());
        // Each plank or decorative-sign location must be registered under the candidate's world
        // name; one gap rules the candidate out.
        for (BoardId location : legacyInteractionLocations(plan)) {
            RegisteredBoard board = registered.get(location);
            if (board == null || !candidate.worldName().equals(board.worldName())) {
                return false;
            }
        }
        // If any new-sign location is already registered, the board was upgraded already or
        // overlaps another board.
        return newSigns(plan).stream()
                .noneMatch(sign -> registered.containsKey(sign.location()));
    }

    private boolean isLegacyBoard(Candidate candidate, PhysicalBoardWorld world) {
        PhysicalBoardPlan plan = PhysicalBoardPlan.create(candidate.anchor(), candidate.facing());
        for (PhysicalBoardPlan.Placement placement : legacyPlacements(plan)) {
            if (!world.matches(placement, candidate.facing())) {
                return false;
            }
        }
        // New signs may only go into air and never replace existing blocks.
        for (PhysicalBoardPlan.Placement placement : newSigns(plan)) {
            if (!world.isEmpty(placement.location())) {
                return false;
            }
        }
        return true;
    }

    private boolean upgrade(Candidate candidate, PhysicalBoardWorld world) throws IOException {
        List<PhysicalBoardPlan.Placement> signs = newSigns(
                PhysicalBoardPlan.create(candidate.anchor(), candidate.facing()));
        Map<BoardId, Object> snapshots = new LinkedHashMap<>();
        try {
            // All snapshots are taken before any sign is placed, so rollback covers every position
            // even if the first placement fails.
            for (PhysicalBoardPlan.Placement sign : signs) {
                snapshots.put(sign.location(), world.snapshot(sign.location()));
            }
            for (PhysicalBoardPlan.Placement sign : signs) {
                world.place(sign, candidate.facing());
            }
            List<RegisteredBoard> additions = signs.stream()
                    .map(sign -> new RegisteredBoard(sign.location(), candidate.worldName()))
                    .toList();
            // Any result other than CREATED leaves placed but unregistered signs, so they are
            // restored and the candidate is not counted.
            if (registry.registerAll(additions) == BoardRegistrationResult.CREATED) {
                return true;
            }
            rollback(world, snapshots, null);
            return false;
        } catch (RuntimeException | IOException exception) {
            rollback(world, snapshots, exception);
            if (exception instanceof IOException ioException) {
                throw ioException;
            }
            // Runtime failures from the world or the registry are wrapped so callers handle one
            // checked type; restore problems ride along as suppressed exceptions.
            throw new IOException("Could not upgrade physical quest board", exception);
        }
    }

    // Every anchor/facing pair from which a registered board could be one of the legacy
    // interaction blocks.
    private static Set<Candidate> candidates(Map<BoardId, RegisteredBoard> registered) {
        // The anchor is the board block minus the offset. With facing x()=0, z()=1, rightX()=1 and
        // rightZ()=0, a board at (10, 65, 20) with offset (lateral 1, height 2, forward 1) gives x
        // 10-1=9, y 65-2=63, z 20-1=19. The set drops identical triples reached from different
        // blocks.
        Set<Candidate> candidates = new LinkedHashSet<>();
        for (RegisteredBoard board : registered.values()) {
            for (BoardFacing facing : BoardFacing.values()) {
                for (RelativeInteraction relative : LEGACY_INTERACTIONS) {
                    BoardId location = board.id();
                    candidates.add(new Candidate(
                            new BoardId(
                                    location.worldId(),
                                    location.x()
                                            - relative.lateral() * facing.rightX()
                                            - relative.forward() * facing.x(),
                                    location.y() - relative.height(),
                                    location.z()
                                            - relative.lateral() * facing.rightZ()
                                            - relative.forward() * facing.z()),
                            facing,
                            board.worldName()));
                }
            }
        }
        return candidates;
    }

    private static List<RelativeInteraction> legacyInteractions() {
        List<RelativeInteraction> interactions = new ArrayList<>(15);
        for (int height = 1; height <= 4; height++) {
            for (int lateral = -1; lateral <= 1; lateral++) {
                interactions.add(new RelativeInteraction(lateral, height, 0));
            }
        }
        for (int lateral = -1; lateral <= 1; lateral++) {
            interactions.add(new RelativeInteraction(lateral, 2, 1));
        }
        return List.copyOf(interactions);
    }

    private static List<PhysicalBoardPlan.Placement> legacyPlacements(PhysicalBoardPlan plan) {
        // Legacy blocks are every non-sign placement plus the decorative signs; title and
        // instruction signs are the ones the upgrade adds.
        return plan.placements().stream()
                .filter(placement -> !placement.sign()
                        || placement.signKind() == PhysicalBoardSignKind.DECORATIVE)
                .toList();
    }

    private static Set<BoardId> legacyInteractionLocations(PhysicalBoardPlan plan) {
        Set<BoardId> locations = new LinkedHashSet<>();
        for (PhysicalBoardPlan.Placement placement : legacyPlacements(plan)) {
            // Only planks and signs need registry entries; other non-sign materials are checked
            // only in the world.
            if ("OAK_PLANKS".equals(placement.material()) || placement.sign()) {
                locations.add(placement.location());
            }
        }
        // Set.copyOf drops the insertion order. The result is used only for an all-must-pass
        // check, so order has no effect.
        return Set.copyOf(locations);
    }

    private static List<PhysicalBoardPlan.Placement> newSigns(PhysicalBoardPlan plan) {
        // The result keeps plan order, which sets both snapshot order and placement order.
        return plan.placements().stream()
                .filter(placement -> placement.signKind() == PhysicalBoardSignKind.TITLE
                        || placement.signKind() == PhysicalBoardSignKind.INSTRUCTION)
                .toList();
    }

    // Restores snapshots in reverse placement order, collecting every restore failure.
    private static void rollback(
            PhysicalBoardWorld world,
            Map<BoardId, Object> snapshots,
            Throwable failure) throws IOException {
        // The first restore failure is kept and later ones are added as suppressed, so every
        // snapshot still gets a restore attempt.
        RuntimeException rollbackFailure = null;
        List<Map.Entry<BoardId, Object>> entries = new ArrayList<>(snapshots.entrySet());
        for (int index = entries.size() - 1; index >= 0; index--) {
            Map.Entry<BoardId, Object> entry = entries.get(index);
            try {
                world.restore(entry.getKey(), entry.getValue());
            } catch (RuntimeException exception) {
                if (rollbackFailure == null) {
                    rollbackFailure = exception;
                } else {
                    rollbackFailure.addSuppressed(exception);
                }
            }
        }
        if (rollbackFailure != null) {
            // With no original failure, a restore error becomes the thrown IOException. Otherwise
            // it is attached to the original failure, which the caller rethrows.
            if (failure == null) {
                throw new IOException("Could not restore physical board upgrade", rollbackFailure);
            }
            failure.addSuppressed(rollbackFailure);
        }
    }
}
