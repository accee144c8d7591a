// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** A player's event that a handler may cancel. */
public class Event {
	private final Player player;
	/**
	 * Every event can be cancelled here, unlike Bukkit.
	 */
	private boolean cancelled;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
