// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager.Region;

/** The regions that hold one point. */
public class ApplicableRegionSet {
	private final List<Region> regions;

	public ApplicableRegionSet(List<Region> regions) {
		this.regions = regions;
	}

	/** A deny wins, then an allow; else BUILD is for members of every region here, and other flags are off. */
	public boolean testState(LocalPlayer player, DefaultFlag flag) {
		boolean allow = false;
		boolean member = true;
		// Priorities, owners and the global region are not weighed, unlike WorldGuard.
		for (Region region : regions) {
			Boolean state = region.flags.get(flag);
			if (Boolean.FALSE.equals(state)) {
				return false;
			}
			allow |= Boolean.TRUE.equals(state);
			member &= region.members.contains(player.getName());
		}
		return allow || flag == DefaultFlag.BUILD && member;
	}
}
