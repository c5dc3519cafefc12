// Stand-in for the Paper API (stubs/): the server's loaded worlds.
package org.bukkit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Bukkit {
    private static final Map<UUID, World> WORLDS = new ConcurrentHashMap<>();

    private Bukkit() {
    }

    /**
     * Null for a world that is not loaded.
     */
    public static World getWorld(UUID uid) {
        return WORLDS.get(uid);
    }

    /**
     * Stand-in only: loads a new, all-air world, as the server does with its worlds at start.
     */
    public static World loadWorld(String name) {
        World world = new World(name);
        WORLDS.put(world.getUID(), world);
        return world;
    }
}
