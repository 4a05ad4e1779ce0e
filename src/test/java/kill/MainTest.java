/*
 * Boots the plugin inside the stub Server on a TemporaryFolder, feeds it scripted join, die and
 * command lines through got, and compares the messages each player or the console collected.
 * Message lists are live and only grow, so assertions depend on positions: a command that sends
 * more or fewer lines shifts every later index.
 */
package kill;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Server server;

  // Starts the server once; runs the lines; gives what NAME got.
  private List<String> got(String name, String... lines) throws Exception {
    // JUnit builds a new test instance for each test method, so each test gets its own server and
    // folder, while calls within one test share them.
    if (server == null) {
      server = new Server(folder.getRoot());
    }
    for (String line : lines) {
      server.run(line);
    }
    return server.getPlayer(name).messages;
  }

  @Test
  public void kill() throws Exception {
    got("Al", "join Al kill.see", "join Bo", "join Di kill.see", "Di /pdm toggle",
        "join Cy kill.see", "Cy /pdm toggle", "Cy /pdm toggle", "die Bo Al", "die Di");
    String line = "§cBo§7 was killed by §aAl";
    // Bo holding exactly one line means the plugin cleared the event's death message, because
    // Server.run otherwise sends it to every online player.
    assertEquals("[§4[PrivateDeath] " + line + "]", got("Bo").toString());
    assertEquals(Arrays.asList(got("Bo").get(0), "§6[PrivateDeath-See] " + line), got("Al"));
    assertEquals(1, got("Di").size());
    assertEquals(3, got("Cy").size());
  }

  @Test
  public void commands() throws Exception {
    List<String> bo = got("Bo", "join Bo", "Bo /pdm", "Bo /pdm nope", "Bo /pdm info",
        "Bo /pdm toggle", "Bo /pdm reload", "console /pdm toggle");
    // Bare /pdm and /pdm nope each send five lines (0 to 4 and 5 to 9); info then fills 10 to 14,
    // which puts the toggle and reload denials at 15 and 16.
    assertEquals(bo.subList(0, 5), bo.subList(5, 10));
    assertEquals("§aVersion§f: §e1.4", bo.get(11));
    assertEquals("§6You do not have permission to use this command.", bo.get(15));
    assertEquals(bo.get(15), bo.get(16));
    assertEquals("[/pdm [info|toggle|reload]]", server.messages.toString());
    assertEquals("[§aConfiguration Reloaded!]",
        got("Cy", "join Cy kill.reload", "Cy /pdm reload").toString());
  }

  @Test
  public void configIsWrittenAndReloaded() throws Exception {
    got("Bo", "join Al", "join Bo kill.reload");
    Path config = folder.getRoot().toPath().resolve("PrivateDeath/config.yml");
    assertEquals(8, Files.readAllLines(config).size());
    Files.write(config, Arrays.asList("killed-by: fell to"));
    // Index 0 is the reload reply, and keys missing from the rewritten file fall back to the
    // bundled defaults.
    assertEquals("§4[PrivateDeath] §cBo§7 fell to §aAl",
        got("Bo", "Bo /pdm reload", "die Bo Al").get(1));
  }
}
