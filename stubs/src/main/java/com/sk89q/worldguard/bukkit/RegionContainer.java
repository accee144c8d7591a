// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

/** The regions of each world, made on first use. */
public class RegionContainer {
	private final Map<String, RegionManager> managers = new HashMap<>();

	/**
	 * Never null here; WorldGuard returns null for worlds without region data.
	 */
	public RegionManager get(World world) {
		if (!managers.containsKey(world.getName())) {
			managers.put(world.getName(), new RegionManager());
		}
		return managers.get(world.getName());
	}
}
