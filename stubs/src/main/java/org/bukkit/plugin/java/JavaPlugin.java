// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private Map<String, PluginCommand> commands;

	// Called by the server that loads the plugin, before onEnable.
	public void init(Server server, Map<String, PluginCommand> commands) {
		this.server = server;
		this.commands = commands;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
