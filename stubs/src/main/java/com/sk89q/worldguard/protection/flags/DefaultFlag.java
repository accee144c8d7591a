// Stand-in for the WorldGuard 6 API, which no registry here serves.
package com.sk89q.worldguard.protection.flags;

public enum DefaultFlag {
	BUILD, BLOCK_BREAK
}
