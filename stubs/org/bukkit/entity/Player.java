// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
  private final String name;
  private final Collection<String> permissions;
  private Player killer;
  public final List<String> messages = new ArrayList<>();

  public Player(String name, Collection<String> permissions) {
    this.name = name;
    this.permissions = permissions;
  }

  public String getName() { return name; }

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + name + "] " + message);
  }

  /**
   * This is only a check against the join list; Bukkit's permission defaults and operator status
   * play no part here.
   */
  public boolean hasPermission(String permission) { return permissions.contains(permission); }

  public Player getKiller() { return killer; }

  public void setKiller(Player killer) { this.killer = killer; }
}
