package com.dalmevo;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * DalmeVoPlugin — main plugin class.
 *
 * Registers the /scale command, which sets the GENERIC_SCALE attribute of mobs.
 */
public class DalmeVoPlugin extends JavaPlugin {

    /**
     * Set only in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static DalmeVoPlugin instance;

    @Override
    public void onEnable() {
        instance = this;

        ScaleCommand scaleCmd = new ScaleCommand(this);
        // The "scale" command must be declared in the plugin descriptor, or getCommand returns
        // null here.
        getCommand("scale").setExecutor(scaleCmd);
        getCommand("scale").setTabCompleter(scaleCmd);

        getLogger().info("DalmeVo enabled! Use /scale <selector|~> <value>");
    }

    @Override
    public void onDisable() {
        getLogger().info("DalmeVo disabled.");
    }

    public static DalmeVoPlugin getInstance() {
        return instance;
    }
}
