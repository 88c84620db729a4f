// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	SNOW_BALL(16), MONSTER_EGG(64);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
