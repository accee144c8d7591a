// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private final short data;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy, or null for AIR. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Always true, unlike Bukkit, which gives false for meta that cannot fit the type.
		this.meta = meta == null ? new ItemMeta() : meta.clone();
		return true;
	}

	/** Kept in the stack's meta, as Bukkit does, so a meta copy taken before it lacks it. */
	public void addEnchantment(Enchantment enchantment, int level) {
		// Skips Bukkit's checks on level range and fit, which throw there.
		meta.addEnchant(enchantment, level, true);
	}

	/** Equal in all but the amount. */
	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && data == o.data && meta.equals(o.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return type.hashCode() + amount;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return type + " x" + amount + " data " + data + " " + meta;
	}
}
