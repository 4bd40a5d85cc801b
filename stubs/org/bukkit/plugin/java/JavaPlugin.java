// Stand-in for the Paper 1.21.1 API.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    /**
     * This reads plugin.yml from the classpath when the plug-in is constructed; Bukkit's
     * constructor throws unless the class was loaded by its plugin class loader.
     */
    private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final Logger logger = Logger.getLogger((String) description.get("name"));
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared == null || !declared.containsKey(name)) return null;
        return commands.computeIfAbsent(name, n -> new PluginCommand());
    }
}
