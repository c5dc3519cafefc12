/*
 * Checks a round trip and the all-or-nothing refusal of BoardRegistry, using a new registry for
 * each call so that every result comes from the file.
 */
package games.dmg.spigotquestboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoardRegistryTest {
    @TempDir
    Path folder;

    @Test
    void registrationsAreReadBackAndNeverDoubled() throws Exception {
        // Neither folder exists yet, so registerAll has to create them.
        Path file = folder.resolve("plugins/QuestBoard/boards.txt");
        UUID worldId = UUID.randomUUID();
        // A world name with a space checks that the last field keeps it.
        List<RegisteredBoard> boards = List.of(
                new RegisteredBoard(new BoardId(worldId, -4, 70, 12), "my world"),
                new RegisteredBoard(new BoardId(worldId, 5, 64, 0), "nether"));
        assertEquals(BoardRegistrationResult.CREATED, new BoardRegistry(file).registerAll(boards));
        assertEquals(boards, List.copyOf(new BoardRegistry(file).registeredBoards().values()));

        String before = Files.readString(file);
        // Only the second board is registered already; the first must not be written either.
        List<RegisteredBoard> overlapping = List.of(
                new RegisteredBoard(new BoardId(worldId, 0, 0, 0), "my world"),
                boards.get(1));
        assertEquals(BoardRegistrationResult.ALREADY_REGISTERED,
                new BoardRegistry(file).registerAll(overlapping));
        assertEquals(before, Files.readString(file));
    }
}
