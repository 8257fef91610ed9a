/*
 * Runs a portal's stored command for a player who steps inside the portal's region. Each move by a
 * player who has the use permission first passes a per-player cooldown, then a region lookup in
 * plugin.base. The command is then dispatched as that player after the configured delay, and the
 * same delay also serves as the cooldown.
 */
package net.fentario.CommandsPortal.listeners;

import java.util.WeakHashMap;

import net.fentario.CommandsPortal.main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerMove implements Listener {

	/**
	 * Time of the last triggered portal per player, in milliseconds; weak keys, so a player who
	 * left is not kept.
	 */
	WeakHashMap<Player, Long> lastTime = new WeakHashMap<Player, Long>();

	main plugin;

	public PlayerMove(main plugin) {
		this.plugin = plugin;
		// Registers itself in the constructor, so it gets events from the moment it is built.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public boolean onPlayerMove(PlayerMoveEvent e) {
		final Player p = e.getPlayer();

		if (!p.hasPermission(plugin.portalUsePermissions)) {
			return false;
		}

		long now = System.currentTimeMillis();
		int delay = plugin.base.getCommandDelay();

		// The delay is in seconds. With a delay of 3, a player who triggered at time t is ignored
		// until t+3000 ms.
		if (lastTime.containsKey(p) && lastTime.get(p) + delay * 1000 > now) {
			return false;
		}

		Location loc = p.getLocation();

		if (plugin.base.getPortalName(loc) == null) {
			return false;
		}

		String name = plugin.base.getPortalName(loc);
		final String command = plugin.base.getPortalCommand(name).replace("_",
				" ");

		// Recorded before scheduling, so moves made while the command is pending don't queue it
		// again.
		lastTime.put(p, now);
		
		new BukkitRunnable() {
			public void run() {
				plugin.getServer().dispatchCommand(p, command);
			}
		}.runTaskLater(plugin, delay * 20L);
		
		return true;
	}

}
