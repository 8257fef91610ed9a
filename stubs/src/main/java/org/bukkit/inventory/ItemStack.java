// Stand-in for Bukkit's ItemStack of numeric item ids; one item a stack here.
package org.bukkit.inventory;

public class ItemStack {

	private final int type;

	public ItemStack(int type, int amount) {
		this.type = type;
	}

	public int getTypeId() {
		return type;
	}
}
