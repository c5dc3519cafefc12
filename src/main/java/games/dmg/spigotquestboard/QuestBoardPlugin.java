/*
 * Builds one upgrader from a boards.txt registry in the data folder and a lookup that wraps each
 * loaded Bukkit world, then runs it and logs the count it returns.
 */
package games.dmg.spigotquestboard;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Upgrades the legacy boards once on enable; a failure is logged and the plug-in stays enabled.
 */
public final class QuestBoardPlugin extends JavaPlugin {
    @Override
    public void onEnable() {
        PhysicalBoardUpgrader upgrader = new PhysicalBoardUpgrader(
                new BoardRegistry(getDataFolder().toPath().resolve("boards.txt")),
                worldId -> {
                    World world = Bukkit.getWorld(worldId);
                    // An unloaded world gives null, not a wrapper.
                    return world == null ? null : new BukkitPhysicalBoardWorld(world);
                });
        try {
            getLogger().info("Upgraded " + upgrader.upgrade() + " physical quest boards");
        } catch (IOException exception) {
            getLogger().log(Level.SEVERE, "Could not upgrade physical quest boards", exception);
        }
    }
}
