// Stand-in for the Bukkit API's PlayerInventory: slot 0 is the item in hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public void addItem(ItemStack item) {
		items.add(item);
	}

	/** The item in that slot, or null where it is empty. */
	public ItemStack getItem(int slot) {
		return slot < items.size() ? items.get(slot) : null;
	}
}
