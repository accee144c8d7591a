// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console, whose messages are printed; Player extends it. */
public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}
}
