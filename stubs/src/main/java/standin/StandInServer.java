// Stand-in for the server's part in starting a plug-in (stubs/), not a server: it loads the
// worlds that it is named, reads plugin.yml from the class path and enables that plug-in.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
    private StandInServer() {
    }

    /**
     * Arguments: the server folder, then the names of the worlds to load.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Arrays.stream(args).skip(1).forEach(Bukkit::loadWorld);
        // plugin.yml's plain "key: value" lines read as properties; no YAML parser is needed.
        Properties description = new Properties();
        try (InputStream in = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("plugin.yml")) {
            description.load(in);
        }
        String name = description.getProperty("name");
        File dataFolder = new File(new File(args[0], "plugins"), name);
        JavaPlugin.load(description.getProperty("main"), name, dataFolder).onEnable();
    }
}
