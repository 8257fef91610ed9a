// Stand-in for Bukkit's BukkitRunnable: a task for the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		// Scheduling again replaces the due tick here, while Bukkit throws IllegalStateException.
		plugin.getServer().schedule(this, delay);
	}
}
