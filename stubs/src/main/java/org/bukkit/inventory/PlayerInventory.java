// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	/** The live stack in the held slot, AIR when empty. */
	public ItemStack getItemInHand() {
		return slots[held] != null ? slots[held] : new ItemStack(Material.AIR);
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int sum = 0;
		for (ItemStack slot : slots) {
			if (item.isSimilar(slot)) {
				sum += slot.getAmount();
			}
		}
		return sum >= amount;
	}

	/** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getType() == Material.AIR) {
				continue;
			}
			int rest = items[i].getAmount();
			int max = items[i].getType().getMaxStackSize();
			for (ItemStack slot : slots) {
				if (rest > 0 && items[i].isSimilar(slot) && slot.getAmount() < max) {
					int add = Math.min(rest, max - slot.getAmount());
					slot.setAmount(slot.getAmount() + add);
					rest -= add;
				}
			}
			for (int j = 0; j < slots.length && rest > 0; j++) {
				if (slots[j] == null) {
					slots[j] = items[i].clone();
					slots[j].setAmount(Math.min(rest, max));
					rest -= slots[j].getAmount();
				}
			}
			if (rest > 0) {
				ItemStack over = items[i].clone();
				over.setAmount(rest);
				left.put(i, over);
			}
		}
		return left;
	}

	/**
	 * Returns nothing, unlike Bukkit, which returns a map of what could not be removed.
	 */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int rest = item.getAmount();
			for (int j = 0; j < slots.length && rest > 0; j++) {
				if (item.isSimilar(slots[j])) {
					int take = Math.min(rest, slots[j].getAmount());
					slots[j].setAmount(slots[j].getAmount() - take);
					rest -= take;
					if (slots[j].getAmount() == 0) {
						slots[j] = null;
					}
				}
			}
		}
	}

	/** Empties each slot that holds an equal stack. */
	public void remove(ItemStack item) {
		for (int j = 0; j < slots.length; j++) {
			if (item.equals(slots[j])) {
				slots[j] = null;
			}
		}
	}
}
