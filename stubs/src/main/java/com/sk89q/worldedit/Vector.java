// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldedit;

/** A block position. */
public class Vector {
	/**
	 * Integer coordinates; WorldEdit's Vector holds doubles.
	 */
	public final int x, y, z;

	public Vector(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
