// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Every permission is an op's. */
	public boolean hasPermission(String permission) {
		// Op flag alone for any permission, unlike Bukkit, which also weighs attachments and
		// defaults.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + getName() + "] " + message);
	}
}
