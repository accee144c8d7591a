// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY, DIG_SPEED, LOOT_BONUS_BLOCKS
}
