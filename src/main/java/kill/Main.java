/*
 * Hides the server's public death message and, when a player kills another player, sends a
 * formatted kill notice to the victim, the killer and every online player who holds kill.see and
 * has not opted out. The text and colour codes come from config keys, with each colour value
 * written right after a § sign. The /pdm command shows help or info, reloads the config, or flips
 * a player's opt-out in an in-memory name list that the death handler reads.
 */
package kill;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
  /**
   * Names of players who opted out of the broadcast notice. Toggle adds a name only when it is
   * absent, so each name appears at most once, and the list lives only in memory.
   */
  ArrayList<String> pdmtoggle = new ArrayList<>();

  public void onEnable()
  {
    // Without this registration neither @EventHandler method would fire.
    getServer().getPluginManager().registerEvents(this, this);
    loadConfiguration();
    System.out.print("[PrivateDeath] PrivateDeathMessage is Enabled!");
    try {
      new Metrics(this).start();
    } catch (IOException ex) {}
  }

  public void onDisable()
  {
    System.out.print("[PrivateDeath] PrivateDeathMessage is Disabled!");
  }

  @EventHandler
  public void onKill(PlayerDeathEvent e)
  {
      String killed = e.getEntity().getName();

      // A death with no player killer, such as a fall or a mob, gets no notice at all, and onDeath
      // still clears its public message.
      if (e.getEntity().getKiller() != null)
      {
        String killer = e.getEntity().getKiller().getName();
       
        // Each colour setting is placed right after §, so it acts as the character of a Minecraft
        // formatting code.
        e.getEntity().sendMessage("§" + getConfig().getString("prefix-colour") + "[" + getConfig().getString("prefix") + "]" + " " + "§" + getConfig().getString("killed-colour") + killed + "§" + getConfig().getString("killed-by-colour") + " " + getConfig().getString("killed-by") + " " + "§" + getConfig().getString("killer-colour") + killer);
        e.getEntity().getKiller().sendMessage("§" + getConfig().getString("prefix-colour") + "[" + getConfig().getString("prefix") + "]" + " " + "§" + getConfig().getString("killed-colour") + killed + "§" + getConfig().getString("killed-by-colour") + " " + getConfig().getString("killed-by") + " " + "§" + getConfig().getString("killer-colour") + killer);
       
        // The victim and killer are not skipped here. If they hold kill.see and have not opted
        // out, they get the notice a second time with the prefix-see prefix.
        for (Player player : getServer().getOnlinePlayers())
        {
          if ((!(this.pdmtoggle.contains(player.getName()))) && 
            (player.hasPermission("kill.see"))) {
            player.sendMessage("§" + getConfig().getString("prefix-see-colour") + "[" + getConfig().getString("prefix-see") + "]" + " " + "§" + getConfig().getString("killed-colour") + killed + "§" + getConfig().getString("killed-by-colour") + " " + getConfig().getString("killed-by") + " " + "§" + getConfig().getString("killer-colour") + killer);
          }
        }
      }
    }

  @EventHandler
  public void onDeath(PlayerDeathEvent event)
  {
    // This runs for every death, so the server's broadcast never shows, whether or not there is a
    // killer.
    event.setDeathMessage(null);
  }

  public void loadConfiguration()
  {
    // Copies the bundled default keys into the loaded config, and the save then writes any missing
    // keys to disk.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("pdm")) {
      if (args.length == 0) {
        sender.sendMessage("§b===================-§9 Private Death §b-===================");
        sender.sendMessage("§3Commands§f:");
        sender.sendMessage("   §5  - §a /pdm info  §f-§e  Shows plugin info.");
        sender.sendMessage("   §5  - §a /pdm toggle  §f-§e  Toggles seeing private death messages.");
        sender.sendMessage("   §5  - §a /pdm reload  §f-§e  Reloads the config file.");

        return true;
      }

      if (args[0].equalsIgnoreCase("info")) {
        sender.sendMessage("§b===================-§9 Private Death §b-===================");
        sender.sendMessage("§aVersion§f: §e1.4");
        sender.sendMessage("§aCreator§f: §eAuthorOne§f, §eAuthorTwo");
        sender.sendMessage("§aTester§f: §eTesterOne§f, §eTesterTwo");
        sender.sendMessage(ChatColor.LIGHT_PURPLE + "Thanks for using our plugin!");

        return true;
      }

      if (args[0].equalsIgnoreCase("reload"))
      {
        if (sender.hasPermission("kill.reload")) {
          // Rereads the file from disk, then the save writes the reloaded values back out.
          reloadConfig();
          saveConfig();
          sender.sendMessage(ChatColor.GREEN + "Configuration Reloaded!");

          return true;
        }
        sender.sendMessage(ChatColor.GOLD + "You do not have permission to use this command.");
          return true;
      }

      if (args[0].equalsIgnoreCase("toggle"))
      {
        // A console sender using toggle falls through to return false.
        if (sender instanceof Player) {
          Player player = (Player)sender;

          if (player.hasPermission("kill.see")) {
            // An absent name means the player currently sees notices, so this switches them off;
            // otherwise the name is removed and they see notices again.
            if (!(this.pdmtoggle.contains(player.getName()))) {
              sender.sendMessage(ChatColor.RED + "You can no longer see private death messages!");
              this.pdmtoggle.add(player.getName());

              return true;
            }
            sender.sendMessage(ChatColor.GREEN + "You can now see private death messages!");
            this.pdmtoggle.remove(player.getName());

            return true;
          }
          sender.sendMessage(ChatColor.GOLD + "You do not have permission to use this command.");

          return true;
        }

      }
      else
      {
        // Any unrecognised first argument shows the same help as no arguments.
        sender.sendMessage("§b===================-§9 Private Death §b-===================");
        sender.sendMessage("§3Commands§f:");
        sender.sendMessage("   §5  - §a /pdm info  §f-§e  Shows plugin info.");
        sender.sendMessage("   §5  - §a /pdm toggle  §f-§e  Toggles seeing private death messages.");

        sender.sendMessage("   §5  - §a /pdm reload  §f-§e  Reloads the config file.");

        return true;
      }
    }
    return false;
  }
}
