// Stand-in for Bukkit's Player: a name, a place, an op flag, an inventory and what it was told.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	public final List<String> messages = new ArrayList<String>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location = new Location(0, 0, 0);
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Slot 0; null for an empty hand. */
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** No permissions plug-in grants a node here, so each is an operator's. */
	public boolean hasPermission(String node) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
