// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

/** The cuboid regions of one world. */
public class RegionManager {
	/** A cuboid, corners included, with its members and its flags set to allow (true) or deny (false). */
	public static class Region {
		private final int[] min, max;
		public final Set<String> members = new HashSet<>();
		public final Map<DefaultFlag, Boolean> flags = new EnumMap<>(DefaultFlag.class);

		Region(Vector a, Vector b) {
			min = new int[] { Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z) };
			max = new int[] { Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z) };
		}

		boolean contains(Vector v) {
			int[] p = { v.x, v.y, v.z };
			for (int i = 0; i < 3; i++) {
				if (p[i] < min[i] || p[i] > max[i]) {
					return false;
				}
			}
			return true;
		}
	}

	private final List<Region> regions = new ArrayList<>();

	/**
	 * Takes two corners here; WorldGuard's addRegion takes a ProtectedRegion with its own id.
	 */
	public Region addRegion(Vector a, Vector b) {
		Region region = new Region(a, b);
		regions.add(region);
		return region;
	}

	public ApplicableRegionSet getApplicableRegions(Vector point) {
		List<Region> found = new ArrayList<>();
		for (Region region : regions) {
			if (region.contains(point)) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}
}
