// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
	private final ItemStack itemInHand;

	public BlockPlaceEvent(ItemStack itemInHand, Player player) {
		super(player);
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
