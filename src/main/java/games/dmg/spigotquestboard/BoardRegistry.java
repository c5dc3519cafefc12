package games.dmg.spigotquestboard;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Registered boards in a UTF-8 text file, one a line: world UUID, x, y, z and world name, split by
 * single spaces. Every call reads the file afresh, so callers see each other's registrations.
 */
final class BoardRegistry {
    private final Path file;

    BoardRegistry(Path file) {
        this.file = Objects.requireNonNull(file, "file");
    }

    /**
     * In file order; a missing file is an empty registry.
     */
    Map<BoardId, RegisteredBoard> registeredBoards() throws IOException {
        Map<BoardId, RegisteredBoard> boards = new LinkedHashMap<>();
        if (!Files.exists(file)) {
            return boards;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            // The world name is last so that it may hold spaces.
            String[] fields = line.split(" ", 5);
            BoardId id = new BoardId(
                    UUID.fromString(fields[0]),
                    Integer.parseInt(fields[1]),
                    Integer.parseInt(fields[2]),
                    Integer.parseInt(fields[3]));
            boards.put(id, new RegisteredBoard(id, fields[4]));
        }
        return boards;
    }

    /**
     * All or nothing: where any location is registered already, nothing is written.
     */
    BoardRegistrationResult registerAll(List<RegisteredBoard> boards) throws IOException {
        Map<BoardId, RegisteredBoard> registered = registeredBoards();
        if (boards.stream().anyMatch(board -> registered.containsKey(board.id()))) {
            return BoardRegistrationResult.ALREADY_REGISTERED;
        }
        Files.createDirectories(file.toAbsolutePath().getParent());
        List<String> lines = boards.stream()
                .map(board -> String.join(" ",
                        board.id().worldId().toString(),
                        Integer.toString(board.id().x()),
                        Integer.toString(board.id().y()),
                        Integer.toString(board.id().z()),
                        board.worldName()))
                .toList();
        Files.write(file, lines, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return BoardRegistrationResult.CREATED;
    }
}
