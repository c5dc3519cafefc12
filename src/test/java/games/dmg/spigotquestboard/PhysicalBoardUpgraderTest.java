package games.dmg.spigotquestboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.block.sign.Side;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class PhysicalBoardUpgraderTest {
    private static final BoardFacing FACING = BoardFacing.EAST;

    private final Path server;
    private final World world = Bukkit.loadWorld("board world");
    private final BukkitPhysicalBoardWorld boardWorld = new BukkitPhysicalBoardWorld(world);
    private final List<PhysicalBoardPlan.Placement> plan = PhysicalBoardPlan.create(
            new BoardId(world.getUID(), 10, 64, -3), FACING).placements();
    /**
     * Indices follow PhysicalBoardPlan.create: twelve planks, three decorative signs, then the
     * title at 15 and the instruction at 16.
     */
    private final PhysicalBoardPlan.Placement title = plan.get(15);
    private final PhysicalBoardPlan.Placement instruction = plan.get(16);
    private final BoardRegistry registry;

    /**
     * The registry path matches the plug-in's data folder, server/plugins/<name>/boards.txt, only
     * while plugin.yml names it QuestBoard.
     */
    PhysicalBoardUpgraderTest(@TempDir Path server) {
        this.server = server;
        registry = new BoardRegistry(server.resolve("plugins/QuestBoard/boards.txt"));
    }

    @Test
    void enablingThePluginUpgradesARegisteredLegacyBoard() throws Exception {
        buildLegacyBoard();

        // No world names follow the folder; the world loaded at construction is already in the
        // static map, so the plug-in finds it.
        StandInServer.main(new String[] {server.toString()});

        // EAST has forward (1, 0) and right (0, -1), so the title at lateral 0, height 4 and one
        // step forward is (10+1, 64+4, -3).
        Block titleBlock = world.getBlockAt(11, 68, -3);
        assertEquals(FACING.blockFace(), ((WallSign) titleBlock.getBlockData()).getFacing());
        Sign sign = (Sign) titleBlock.getState();
        assertEquals(
                List.of(Component.text("Quest"), Component.text("Board"),
                        Component.empty(), Component.empty()),
                List.of(0, 1, 2, 3).stream().map(sign.getSide(Side.FRONT)::line).toList());
        assertTrue(boardWorld.matches(instruction, FACING));
        assertTrue(registry.registeredBoards().keySet()
                .containsAll(List.of(title.location(), instruction.location())));
    }

    @Test
    void boardsThatAreNotPlainLegacyBoardsAreLeftAlone() throws Exception {
        buildLegacyBoard();
        // (11, 67, -3) is where the instruction sign goes; a plank there must stop the upgrade.
        world.getBlockAt(11, 67, -3).setType(Material.OAK_PLANKS, false);
        assertUpgradesNothing();

        // Cleared again, so that the only difference is the decorative sign at lateral -1, (11,
        // 66, -3+1).
        world.getBlockAt(11, 67, -3).setType(Material.AIR, false);
        Sign decorative = (Sign) world.getBlockAt(11, 66, -2).getState();
        decorative.getSide(Side.FRONT).line(0, Component.text("xxxxxxxx", NamedTextColor.RED));
        // Line edits stay in the snapshot until update writes them back to the block.
        decorative.update(false, false);
        assertUpgradesNothing();
    }

    @Test
    void aFailedPlacementIsRolledBack() throws Exception {
        buildLegacyBoard();
        // Delegates everything but the instruction placement, which comes after the title's in the
        // plan, so the title is already placed when it fails.
        PhysicalBoardWorld failing = new PhysicalBoardWorld() {
            @Override
            public boolean isEmpty(BoardId location) {
                return boardWorld.isEmpty(location);
            }

            @Override
            public Object snapshot(BoardId location) {
                return boardWorld.snapshot(location);
            }

            @Override
            public void place(PhysicalBoardPlan.Placement placement, BoardFacing facing) {
                if (placement.signKind() == PhysicalBoardSignKind.INSTRUCTION) {
                    throw new IllegalStateException("no sign here");
                }
                boardWorld.place(placement, facing);
            }

            @Override
            public boolean matches(PhysicalBoardPlan.Placement placement, BoardFacing facing) {
                return boardWorld.matches(placement, facing);
            }

            @Override
            public void restore(BoardId location, Object snapshot) {
                boardWorld.restore(location, snapshot);
            }
        };

        // The placement's IllegalStateException must reach the caller as an IOException, with the
        // title restored to air and the registry still at 15.
        assertThrows(IOException.class,
                () -> new PhysicalBoardUpgrader(registry, worldId -> failing).upgrade());
        assertTrue(boardWorld.isEmpty(title.location()));
        assertEquals(15, registry.registeredBoards().size());
    }

    @Test
    void aBukkitWorldRefusesAnotherWorldsLocation() {
        // Same coordinates as a plank, but a random world UUID.
        assertThrows(IllegalArgumentException.class,
                () -> boardWorld.isEmpty(new BoardId(UUID.randomUUID(), 10, 65, -3)));
    }

    private void buildLegacyBoard() throws IOException {
        // Every legacy block is registered, not only the anchor.
        List<PhysicalBoardPlan.Placement> legacy = plan.subList(0, 15);
        legacy.forEach(placement -> boardWorld.place(placement, FACING));
        registry.registerAll(legacy.stream()
                .map(placement -> new RegisteredBoard(placement.location(), world.getName()))
                .toList());
    }

    private void assertUpgradesNothing() throws IOException {
        PhysicalBoardUpgrader upgrader =
                new PhysicalBoardUpgrader(registry, worldId -> boardWorld);
        assertEquals(0, upgrader.upgrade());
        assertTrue(boardWorld.isEmpty(title.location()));
        assertEquals(15, registry.registeredBoards().size());
    }
}
