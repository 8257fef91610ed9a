// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public void addItem(ItemStack item) {
		items.add(item);
	}

	/** Null for an empty slot. */
	public ItemStack getItem(int slot) {
		return slot < items.size() ? items.get(slot) : null;
	}
}
