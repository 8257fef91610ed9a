// Stand-in for Bukkit's FileConfiguration: a configuration kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	/** The stand-in keeps its one option on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** Copies the defaults' missing keys in, so that a save writes them. */
	public void copyDefaults(boolean copy) {
		// Copies the top-level keys once, at this call, while Bukkit only sets an option that is
		// read when saving.
		if (copy) {
			for (String key : defaults.getKeys(false)) {
				map.putIfAbsent(key, defaults.get(key));
			}
		}
	}

	/** Writes block style YAML, making the folder. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, out);
		}
	}
}
