/*
 * Keeps plugin settings from config.yml and portal definitions from portals.yml. Each portal is
 * stored under portals.<name> with a command string and a points list of two "x,y,z" block
 * corners. All reads use the copy loaded in memory, and each change is saved to the whole file at
 * once.
 */
package net.fentario.CommandsPortal.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fentario.CommandsPortal.main;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BaseManager {

	main plugin;
	private FileConfiguration cfg;
	private YamlConfiguration base;
	private File fbase;

	public BaseManager(main plugin) {
		
		this.plugin = plugin;
		
		// On the first run, the bundled defaults are written out, which also sets up the data
		// folder before portals.yml is created in it.
		File config = new File(plugin.getDataFolder() + File.separator + "config.yml");

		if (!config.exists()) {
			plugin.log.info("[CommandsPortal] Generating " + config.getName() + "...");
			plugin.getConfig().options().copyDefaults(true);
			plugin.saveConfig();
		}

		cfg = plugin.getConfig();

		fbase = new File(plugin.getDataFolder() + File.separator + "portals.yml");

		// An empty portals.yml is created, so the file can be loaded and later saved.
		if (!fbase.exists()) {
			plugin.log.info("[CommandsPortal] Generating " + fbase.getName() + "...");
			try {
				fbase.createNewFile();
			} catch (Exception e) {
				plugin.log.info("[CommandsPortal] Error while generating " + fbase.getName()
						+ "!");
				e.printStackTrace();
			}
		}

		base = YamlConfiguration.loadConfiguration(fbase);

	}

	public boolean containsPortalName(String name) {
		// True when any non-null value is stored at portals.<name>, which covers a full portal
		// section.
		if (base.getString("portals." + name) != null) {
			return true;
		}
		return false;
	}

	public String getPortalCommand(String name) {
		return base.getString("portals." + name + ".command");
	}

	public void changeCommand(String name, String command) {
		base.set("portals." + name + ".command", command);
		try {
			base.save(fbase);
		} catch (IOException e) {
			plugin.log.info("[CommandsPortal] Error while saving " + fbase.getName()
					+ "!");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of a portal whose box contains the block the location is in, or null if
	 * none does.
	 */
	public String getPortalName(Location loc) {

		String name = null;

		int locationX = loc.getBlockX();
		int locationY = loc.getBlockY();
		int locationZ = loc.getBlockZ();

		ConfigurationSection section = base.getConfigurationSection("portals");
		// no portals saved yet
		if (section == null) {
			return null;
		}
		Set<String> portals = section.getKeys(false);
		// Every portal is checked and a later match replaces an earlier one, so when regions
		// overlap the last key wins.
		for (String portal : portals) {
			List<String> points = base.getStringList("portals." + portal
					+ ".points");
			String[] point1 = points.get(0).split(",");
			String[] point2 = points.get(1).split(",");

			int point1X = Integer.parseInt(point1[0]);
			int point1Y = Integer.parseInt(point1[1]);
			int point1Z = Integer.parseInt(point1[2]);

			int point2X = Integer.parseInt(point2[0]);
			int point2Y = Integer.parseInt(point2[1]);
			int point2Z = Integer.parseInt(point2[2]);

			// Bounds are inclusive on all axes and work with corners in any order; with corners 5
			// and 2 on x, block x values 2 through 5 match.
			if (Math.max(point1X, point2X) >= locationX
					&& Math.min(point1X, point2X) <= locationX
					&& Math.max(point1Y, point2Y) >= locationY
					&& Math.min(point1Y, point2Y) <= locationY
					&& Math.max(point1Z, point2Z) >= locationZ
					&& Math.min(point1Z, point2Z) <= locationZ) {
				name = portal;
			}
		}
		return name;
	}

	public int getWandID() {
		// Like getCommandDelay, gives 0 when the key is missing.
		return cfg.getInt("wand-id");
	}

	public int getCommandDelay() {
		return cfg.getInt("command-delay");
	}
	
	public void addPortal(String name, String command,Location point1, Location point2) {
		base.set("portals."+name+".command", command);
		
		ArrayList<String> points = new ArrayList<String>();
		// Only whole-block coordinates are kept, in the "x,y,z" form that getPortalName splits and
		// parses.
		points.add(point1.getBlockX()+","+point1.getBlockY()+","+point1.getBlockZ());
		points.add(point2.getBlockX()+","+point2.getBlockY()+","+point2.getBlockZ());
		base.set("portals."+name+".points", points);
		
		try {
			base.save(fbase);
		} catch (IOException e) {
			plugin.log.info("[CommandsPortal] Error while saving "+fbase.getName()+"!");
			e.printStackTrace();
		}
	}
	
	public void removePortal(String name) {
		// Setting the path to null deletes the whole portal section, both command and points.
		base.set("portals."+name, null);
		
		try {
			base.save(fbase);
		} catch (IOException e) {
			plugin.log.info("[CommandsPortal] Error while saving "+fbase.getName()+"!");
			e.printStackTrace();
		}
	}
}
