/*
 * Plugin entry point: on enable it registers the snowball-capture damage listener and sends the
 * ccraft command to the command executor.
 */
package me.velnerel.capturecraft;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CaptureCraft extends JavaPlugin {
	public void onEnable() {
		
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new MobHit(this), this);
		getCommand("ccraft").setExecutor(new Executor());
		
	}
	public void onDisable() {
		
		
		
	}

}
