// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.sk89q.worldguard.LocalPlayer;

/** The server registers one as "WorldGuard". */
public class WorldGuardPlugin implements Plugin {
	private final RegionContainer container = new RegionContainer();

	public RegionContainer getRegionContainer() {
		return container;
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}
}
