/*
 * Records each player's portal corners from block clicks made with the wand: a left click stores
 * point 1 and a right click stores point 2. Each click replaces that player's earlier corner and
 * tells the player the block coordinates.
 */
package net.fentario.CommandsPortal.listeners;

import java.util.HashMap;

import net.fentario.CommandsPortal.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Picks a portal's corners with the wand: left click on a block for point 1, right click point 2.
 */
public class PlayerInteract implements Listener {

	public HashMap<Player, Location> point1 = new HashMap<Player, Location>();
	public HashMap<Player, Location> point2 = new HashMap<Player, Location>();

	main plugin;

	public PlayerInteract(main plugin) {
		this.plugin = plugin;
		// Because the listener registers itself here, constructing it is enough for it to receive
		// click events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();

		// An empty hand is no wand.
		if (item == null || item.getTypeId() != plugin.base.getWandID()
				|| !p.hasPermission(plugin.wandUsePermissions)) {
			// A wrong item or a missing permission leaves both corners unchanged.
			return;
		}

		Location loc = e.getClickedBlock().getLocation();
		// A click on block 1 2 3 reports "set at 1, 2, 3".
		String at = " set at " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
		if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
			point1.put(p, loc);
			p.sendMessage(ChatColor.GREEN + "Point 1" + at);
		} else if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			point2.put(p, loc);
			p.sendMessage(ChatColor.GREEN + "Point 2" + at);
		}
	}
}
