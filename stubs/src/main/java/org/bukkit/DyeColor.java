// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum DyeColor {
	BLUE((short) 4);

	private final short data;

	DyeColor(short data) {
		this.data = data;
	}

	public short getDyeData() {
		return data;
	}
}
