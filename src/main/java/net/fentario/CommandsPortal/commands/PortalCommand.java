/*
 * Handles the /portal command: onCommand checks the sender and routes the first argument to one
 * handler per subcommand, and each handler checks its own permission node from the plugin and its
 * argument count before acting. Portal data is read and written through plugin.base. Creating a
 * portal needs a region the same player already selected, taken from the point1 and point2 maps on
 * plugin.interactEvent. Those selections are cleared once the portal is saved.
 */
package net.fentario.CommandsPortal.commands;

import net.fentario.CommandsPortal.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PortalCommand implements CommandExecutor {
	
	/**
	 * Gives access to the permission nodes, the portal store and the selection maps.
	 */
	main plugin;
	
	public PortalCommand(main plugin) {
		this.plugin = plugin;
		// Binds this executor to the "portal" command in the constructor, so creating the object
		// is all the registration needed.
		plugin.getCommand("portal").setExecutor(this);
	}
	
	/**
	 * Always returns true, so Bukkit never prints its own usage text; the return values of the
	 * handlers are ignored.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {

		// A non-player with no arguments still gets the help text; only a non-player with
		// arguments is refused.
		if (args.length == 0 || !(sender instanceof Player)) {
			if (args.length == 0) {
				help(sender);
			}else{
			sender.sendMessage(ChatColor.RED + "You aren't been a player!");
			}
		} else {
			Player p = (Player) sender;
			if (args[0].equalsIgnoreCase("wand")) {
				getWand(p, args);
			} else if (args[0].equalsIgnoreCase("remove")) {
				removePortal(p, args);
			} else if (args[0].equalsIgnoreCase("create")) {
				createPortal(p, args);
			} else if (args[0].equalsIgnoreCase("change")) {
				changeCommand(p, args);
			} else {
				help(p);
			}
		}
		return true;
	}

	private boolean changeCommand(Player p, String[] args) {
		if (!p.hasPermission(plugin.portalChangePermissions)) {
			p.sendMessage(ChatColor.RED + "You don't have permissions!");
			return false;
		}
		// The new command must be a single argument, so spaces are typed as underscores; "say_hi"
		// is later run as "say hi".
		if (args.length != 3) {
			p.sendMessage(ChatColor.RED
					+ "Correct use: /portal change <portal name> <new command>");
			return false;
		}
		String name = args[1];
		String command = args[2];
		// Changing an unknown name is refused here because changeCommand would otherwise create a
		// portal entry that has no points.
		if (!plugin.base.containsPortalName(name)) {
			p.sendMessage(ChatColor.RED + "Portal named " + name
					+ " doesn't exists!");
			return false;
		}
		plugin.base.changeCommand(name, command);
		p.sendMessage(ChatColor.GREEN + "Command "+ command.replace("_", " ")+" for portal named " + name
				+ " saved!");
		return false;
	}

	private boolean help(CommandSender p) {
		p.sendMessage(ChatColor.GOLD + "Commands for CommandsPortal:");
		p.sendMessage(ChatColor.GREEN
				+ "- /portal create <portal name> <command> - Create a portal");
		p.sendMessage(ChatColor.GREEN
				+ "- /portal remove <portal name> - Remove a portal");
		p.sendMessage(ChatColor.GREEN + "- /portal wand - Give a portal wand");
		p.sendMessage(ChatColor.GREEN
				+ "- /portal change <portal name> <new command> - Change a portal command");
		p.sendMessage(ChatColor.GREEN + "Example command say_test");
		return false;
	}

	private boolean getWand(Player p, String[] args) {
		if (!p.hasPermission(plugin.wandGivePermissions)) {
			p.sendMessage(ChatColor.RED + "You don't have permissions!");
			return false;
		}
		if (args.length != 1) {
			p.sendMessage(ChatColor.RED + "Correct use: /portal wand");
			return false;
		}
		int wandID = plugin.base.getWandID();
		// Builds the wand from the numeric item id in config.yml, one item per call.
		ItemStack wand = new ItemStack(wandID, 1);
		PlayerInventory inv = p.getInventory();
		inv.addItem(wand);
		return false;
	}

	private boolean removePortal(Player p, String[] args) {
		if (!p.hasPermission(plugin.portalRemovePermissions)) {
			p.sendMessage(ChatColor.RED + "You don't have permissions!");
			return false;
		}
		if (args.length != 2) {
			p.sendMessage(ChatColor.RED
					+ "Correct use: /portal remove <portal name>");
			return false;
		}
		String name = args[1];
		// Checked before removal so that a missing name gets an error instead of a false success
		// message.
		if (!plugin.base.containsPortalName(name)) {
			p.sendMessage(ChatColor.RED + "Portal named " + name
					+ " doesn't exists!");
			return false;
		}
		plugin.base.removePortal(name);
		p.sendMessage(ChatColor.GREEN + "Portal has named " + name
				+ " been succesfuly removed!");
		return false;
	}

	private boolean createPortal(Player p, String[] args) {
		if (!p.hasPermission(plugin.portalCreatePermissions)) {
			p.sendMessage(ChatColor.RED + "You don't have permissions!");
			return false;
		}
		if (args.length != 3) {
			p.sendMessage(ChatColor.RED
					+ "Correct use: /portal create <portal name> <command>");
			return false;
		}
		String name = args[1];
		String command = args[2];
		// Names are unique, and a repeated create would overwrite the saved command and points.
		if (plugin.base.containsPortalName(name)) {
			p.sendMessage(ChatColor.RED + "Portal named " + name
					+ " already exist!");
			return false;
		}
		// Both corners must be selected; each map is keyed by the player who selected it.
		if (!plugin.interactEvent.point1.containsKey(p)
				|| !plugin.interactEvent.point2.containsKey(p)) {
			p.sendMessage(ChatColor.RED + "Select region first!");
			return false;
		}

		Location point1 = plugin.interactEvent.point1.get(p);
		Location point2 = plugin.interactEvent.point2.get(p);
		p.sendMessage(ChatColor.GREEN + "Portal named " + name
				+ " with command " + command.replace("_", " ") + " has been saved!");
		plugin.base.addPortal(name, command, point1, point2);
		// Clears the selection, so every new portal needs a fresh pair of corners.
		plugin.interactEvent.point1.remove(p);
		plugin.interactEvent.point2.remove(p);
		return false;
	}

}
