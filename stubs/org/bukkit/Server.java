// Stand-in for a Bukkit server and its console: runs typed lines (README).
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * In this stub the server is itself the console sender and collects console output in messages,
 * unlike Bukkit, where Server is not a CommandSender and the console comes from getConsoleSender.
 */
public class Server implements CommandSender {
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, Map<String, String>> commands;
  private final JavaPlugin plugin;
  public final List<String> messages = new ArrayList<>();

  public Server(File pluginsFolder) throws Exception {
    Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    commands = (Map) yml.get("commands");
    plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
    plugin.init(this, new File(pluginsFolder, (String) yml.get("name")));
    plugin.onEnable();
  }

  public PluginManager getPluginManager() { return pluginManager; }

  public Collection<Player> getOnlinePlayers() { return players.values(); }

  /**
   * The lookup here needs the exact name, whereas Bukkit's getPlayer also matches a
   * case-insensitive name prefix.
   */
  public Player getPlayer(String name) { return players.get(name); }

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[CONSOLE] " + message);
  }

  public boolean hasPermission(String permission) { return true; }

  public void run(String line) throws Exception {
    String[] words = line.trim().split("\\s+");
    String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
    if (words[0].equals("join")) {
      players.put(words[1], new Player(words[1], Arrays.asList(rest)));
    } else if (words[0].equals("die")) {
      PlayerDeathEvent event = new PlayerDeathEvent(players.get(words[1]));
      event.getEntity().setKiller(rest.length > 0 ? players.get(rest[0]) : null);
      event.setDeathMessage(words[1] + " died");
      pluginManager.callEvent(event);
      if (event.getDeathMessage() != null) {
        players.values().forEach(online -> online.sendMessage(event.getDeathMessage()));
      }
    } else if (words.length > 1 && words[1].startsWith("/")) {
      CommandSender sender = words[0].equals("console") ? this : players.get(words[0]);
      String label = words[1].substring(1);
      Map<String, String> command = commands.get(label);
      if (command == null) {
        sender.sendMessage("Unknown command.");
      } else if (!plugin.onCommand(sender, new Command(label), label, rest)) {
        sender.sendMessage(command.get("usage").replace("<command>", label));
      }
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("plugins"));
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine()) {
      server.run(in.nextLine());
    }
    server.plugin.onDisable();
  }
}
