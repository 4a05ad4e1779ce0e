// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
  private Server server;
  private File configFile;
  private FileConfiguration config;

  public void init(Server server, File dataFolder) {
    this.server = server;
    configFile = new File(dataFolder, "config.yml");
    // The config is loaded eagerly here; Bukkit's getConfig loads it on the first call instead.
    reloadConfig();
  }

  public Server getServer() { return server; }

  public FileConfiguration getConfig() { return config; }

  public void reloadConfig() {
    config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), configFile);
  }

  public void saveConfig() { config.save(configFile); }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
