// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Bukkit's Player declares far more.
 */
public interface Player extends Entity, CommandSender, ProjectileSource {
	PlayerInventory getInventory();
}
