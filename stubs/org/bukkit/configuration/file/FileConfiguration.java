// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final Map<String, Object> defaults;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private boolean copyDefaults;

  public FileConfiguration(InputStream defaults, File file) {
    this.defaults = new Yaml().load(defaults);
    try (Reader in = Files.newBufferedReader(file.toPath())) {
      values.putAll(new Yaml().load(in));
    } catch (NoSuchFileException ex) {
      // No file yet.
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  /**
   * This stub returns the configuration itself, while Bukkit returns a separate options object.
   */
  public FileConfiguration options() { return this; }

  public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

  public String getString(String path) {
    return Objects.toString(values.getOrDefault(path, defaults.get(path)), null);
  }

  public void save(File file) {
    if (copyDefaults) {
      defaults.forEach(values::putIfAbsent);
    }
    file.getParentFile().mkdirs();
    try {
      Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }
}
