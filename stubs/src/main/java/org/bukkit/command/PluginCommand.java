// Stand-in for the Bukkit API.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// As a server does: when the executor returns false, the sender gets the usage, <command> being the label.
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		for (String line : usage.replace("<command>", label).split("\n")) {
			sender.sendMessage(line);
		}
		return false;
	}
}
