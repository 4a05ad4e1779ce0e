// Stand-in for the metrics client, which sends nothing.
package kill;

public class Metrics {
  public Metrics(org.bukkit.plugin.java.JavaPlugin plugin) throws java.io.IOException {}

  public void start() {}
}
