/*
 * Handles the ccraft command for players only. It accepts exactly one subcommand word, matched
 * case-insensitively, and answers help, info or stock, each gated by its own permission, with chat
 * lines or a stack of snowballs. Console and other non-player senders get no reply, yet the
 * command still counts as handled.
 */
package me.velnerel.capturecraft;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Executor implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Non-player senders skip every branch and fall through to return true, so the server
		// shows them no usage text either.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(args.length == 0) {
				// Returning false makes the server print the command's usage text; among player
				// calls, only the no-argument case reaches this.
				return false;
			}
			
			// Two or more words are rejected before any subcommand is checked, so for example
			// "/ccraft help me" gets this error instead of the help text.
			if(args.length >= 2) {
				p.sendMessage(ChatColor.DARK_RED + "Too many arguements!");
				
			} else if(args[0].equalsIgnoreCase("help") && p.hasPermission("ccraft.help")) {
				p.sendMessage(ChatColor.DARK_AQUA + "---------= " + ChatColor.GREEN + "Help" + ChatColor.DARK_AQUA + "=---------");
				p.sendMessage(ChatColor.AQUA + "Mobs are caught by aiming at the mob and throwing a snowball at them. The Mob's Spawn Egg will drop where the Mob was captured at. There are some mobs that are not obtainable. Catch the mobs to start farms,mess around with people, or just for selling if the server has a economic plugin.");
				p.sendMessage(ChatColor.DARK_RED + "NOTE:" + ChatColor.LIGHT_PURPLE + "If some mobs are obtainable, but do not get caught on impact, your Owner or Admin has disabled the ability to catch that mob in the permissions for your group.");
				p.sendMessage(ChatColor.AQUA + "Obtainable Mobs:");
				p.sendMessage(ChatColor.GREEN + "Creeper");
				p.sendMessage("Skeleton");
				p.sendMessage(ChatColor.DARK_RED + "Spider");
				p.sendMessage(ChatColor.DARK_GREEN + "Zombie");
				p.sendMessage(ChatColor.GRAY + "Silverfish");
				p.sendMessage(ChatColor.GOLD + "Blaze");
				p.sendMessage(ChatColor.RED + "Pig");
				p.sendMessage(ChatColor.LIGHT_PURPLE + "Sheep");
				p.sendMessage(ChatColor.DARK_GRAY + "Cow");
				p.sendMessage(ChatColor.DARK_GRAY + "Chi" + ChatColor.RED + "cken");
				p.sendMessage(ChatColor.DARK_BLUE + "Squid");
				p.sendMessage(ChatColor.BLUE + "Wolf");
				p.sendMessage(ChatColor.YELLOW + "Ocelot");
				p.sendMessage(ChatColor.AQUA + "Villager");
				p.sendMessage(ChatColor.BLACK + "Bat");
				p.sendMessage(ChatColor.DARK_PURPLE + "Witch");
			} else if(args[0].equalsIgnoreCase("info") && p.hasPermission("ccraft.info")) {
				p.sendMessage(ChatColor.DARK_AQUA + "---------=" + ChatColor.GREEN + ChatColor.BOLD + "CaptureCraft" + ChatColor.DARK_AQUA + "=---------");
				p.sendMessage(ChatColor.AQUA + "Developer: " + ChatColor.BOLD + "Maplewright");
				p.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.DARK_PURPLE + "1.0");
				p.sendMessage(ChatColor.DARK_RED + "Maplewright's Druggies!: " + ChatColor.YELLOW + "http://plugins.example/druggies/");
				p.sendMessage(ChatColor.DARK_AQUA + "------------------------------");
			} else if(args[0].equalsIgnoreCase("stock") && p.hasPermission("ccraft.stock")) {
				// Snowballs are the projectile the damage listener turns into captures; addItem
				// returns whatever does not fit, and that leftover is ignored here, so a full
				// inventory receives fewer than 16.
				p.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 16));
				p.sendMessage(ChatColor.AQUA + "You've been supplied with Snowballs!");
			} else {
				// Reached both for unrecognised words and for a known word whose permission the
				// player lacks, so a missing permission reads as an unknown command.
				p.sendMessage(ChatColor.GREEN + args[0] + " is an unknown CaptureCraft command!"); 
				
			}
			
		}
		return true;
	}

}
