// Stand-in for the Paper API (stubs/): a plug-in's base class, and how the server creates one.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

public abstract class JavaPlugin {
    private File dataFolder;
    private Logger logger;

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    /**
     * Stand-in only: what the server does to load a plug-in, less a class loader of its own.
     */
    public static JavaPlugin load(String mainClass, String name, File dataFolder)
            throws ReflectiveOperationException {
        JavaPlugin plugin = Class.forName(mainClass, true,
                        Thread.currentThread().getContextClassLoader())
                .asSubclass(JavaPlugin.class)
                .getDeclaredConstructor()
                .newInstance();
        plugin.dataFolder = dataFolder;
        plugin.logger = Logger.getLogger(name);
        return plugin;
    }
}
