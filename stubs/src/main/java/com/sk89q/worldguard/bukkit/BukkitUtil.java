// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Location;

import com.sk89q.worldedit.Vector;

public final class BukkitUtil {
	public static Vector toVector(Location loc) {
		return new Vector(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}
}
