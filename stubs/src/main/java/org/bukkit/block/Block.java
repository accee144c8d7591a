// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	/**
	 * Changes only the stored type, with no physics, unlike Bukkit's setType.
	 */
	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return new Block(world, x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}
}
