// Stand-in for the Bukkit API's ItemStack of numeric item ids.
package org.bukkit.inventory;

public class ItemStack {

	private final int type;
	private final int amount;

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}
