package games.dmg.spigotquestboard;

enum BoardRegistrationResult {
    CREATED,
    /**
     * A location named was registered already; nothing was written.
     */
    ALREADY_REGISTERED
}
