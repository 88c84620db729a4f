/*
 * Turns player-thrown snowballs into a capture tool: when one hits one of sixteen listed mob types
 * and the thrower holds that mob's ccraft permission, a spawn egg drops where the snowball hit,
 * the mob is removed and the thrower is told. The single handler first drops snowballs without a
 * player thrower, then walks one if/else-if chain keyed on damager and victim type, so at most one
 * branch runs per hit. Branches testing only the damager against Slime, MagmaCube, Creeper, Arrow
 * or Skeleton do nothing and end the chain for those damagers.
 */
package me.velnerel.capturecraft;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class MobHit implements Listener {

	public MobHit(CaptureCraft plugin) {
		this.plugin = plugin;
	}

	private CaptureCraft plugin;

	/**
	 * NORMAL priority with the default ignoreCancelled of false, so this still runs, and still
	 * captures, when an earlier listener has cancelled the damage.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDamageByEntity(
			EntityDamageByEntityEvent event) {

		// Entity Casts & Managers
		Entity entity = event.getDamager();
		// The damager is the projectile entity itself, not whoever threw it; the thrower is
		// reached only through getShooter.
		Entity victim = event.getEntity();
		// Only snowballs thrown by players can catch mobs
		if (entity instanceof Snowball && !(((Snowball) entity).getShooter() instanceof Player)) {
			// A null or non-player shooter fails the instanceof test and ends here, so past this
			// point every Snowball damager has a Player shooter, which is what makes the unchecked
			// (Player) casts in the branches below hold.
			return;
		}
		//Creeper
		if (entity instanceof Snowball && victim instanceof Creeper) {
			Snowball snowball = (Snowball) entity;
			// Cannot throw ClassCastException, because the early return above guarantees a Player
			// shooter for any snowball reaching this branch.
			Player p = (Player) snowball.getShooter();
	        // Each mob has its own ccraft node; without it nothing happens, the mob stays and the
	        // thrower gets no message.
	        if(p.hasPermission("ccraft.creeper")){
	        	World world = victim.getLocation().getWorld();
	        	// The short data value of MONSTER_EGG picks which mob the egg spawns;
	        	// dropItemNaturally adds a small random offset to the snowball's position, so eggs
	        	// scatter slightly around the impact point.
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 50));
				// remove deletes the mob outright instead of killing it, so it leaves no loot or
				// experience and no death event fires.
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a Creeper!");
	        }	
		} 
		//Slime
		else if (entity instanceof Slime) {
			
		} 
		//MagmaCube
		else if (entity instanceof MagmaCube) {
			
		}
		//Creeper
		else if (entity instanceof Creeper) {
			
		}
		//Arrows
		else if (entity instanceof Arrow) {
			
		}
		//Skeleton
		else if (entity instanceof Skeleton) {
			
		}
		//Skeleton
		else if (entity instanceof Snowball && victim instanceof Skeleton) {
			// A Snowball is none of the types tested by the earlier damager-only branches, so
			// snowball hits on skeletons pass them and arrive here; the cast holds for the same
			// reason as in the Creeper branch.
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        // Same check, drop, remove and notify order as the Creeper branch; only the permission
	        // node, egg data value and message change, and every later branch repeats this
	        // pattern.
	        if(p.hasPermission("ccraft.skeleton")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 51));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.WHITE + "Skeleton!");
	        }
		//Spider
		} else if (entity instanceof Snowball && victim instanceof Spider) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        // instanceof also matches any entity type that extends Spider, so such subtypes give
	        // this same egg and need ccraft.spider.
	        if(p.hasPermission("ccraft.spider")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 52));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_RED + "Spider!");
	        }
		//Zombie
		} else if (entity instanceof Snowball && victim instanceof Zombie) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        // Likewise any subtype of Zombie is caught here and yields this egg under the zombie
	        // permission.
	        if(p.hasPermission("ccraft.zombie")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 54));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_GREEN + "Zombie!");
	        }
		//Silverfish
		} else if (entity instanceof Snowball && victim instanceof Silverfish) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.silverfish")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 60));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.GRAY + "Silverfish!");
	        }	
		//Blaze
		} else if (entity instanceof Snowball && victim instanceof Blaze) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.blaze")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 61));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.GOLD + "Blaze!");
	        }	
		//Pig
		} else if (entity instanceof Snowball && victim instanceof Pig) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.pig")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 90));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.RED + "Pig!");
	        }
		//Sheep
		} else if (entity instanceof Snowball && victim instanceof Sheep) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.sheep")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 91));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.LIGHT_PURPLE + "Sheep!");
	        }	
		//Cow
		} else if (entity instanceof Snowball && victim instanceof Cow) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        // Any subtype of Cow also matches this test and becomes a plain cow egg.
	        if(p.hasPermission("ccraft.cow")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 92));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_GRAY + "Cow!");
	        }
		//Chicken
		} else if (entity instanceof Snowball && victim instanceof Chicken) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.chicken")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 93));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_GRAY + "Chicken!");
	        }		
		//Squid
		} else if (entity instanceof Snowball && victim instanceof Squid) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.squid")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 94));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_BLUE + "Squid!");
	        }	
		//Wolf
		} else if (entity instanceof Snowball && victim instanceof Wolf) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.wolf")){
	        	World world = victim.getLocation().getWorld();
	        	// A tamed wolf is removed like any other; the new egg carries only its data value,
	        	// so owner, name and collar are not kept, and the same holds for the state of
	        	// every mob captured in this handler.
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 95));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.BLUE + "Wolf!");
	        }
		//Ocelot
		} else if (entity instanceof Snowball && victim instanceof Ocelot) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.ocelot")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 98));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.YELLOW + "Ocelot!");
	        }	
		//Villager
		} else if (entity instanceof Snowball && victim instanceof Villager) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.villager")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 120));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.AQUA + "Villager!");
	        }
		//Bat
		} else if (entity instanceof Snowball && victim instanceof Bat) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.bat")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 65));
				victim.remove();
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.BLACK + "Bat!");
	        }
		//Witch
		} else if (entity instanceof Snowball && victim instanceof Witch) {
			Snowball snowball = (Snowball) entity;
			Player p = (Player) snowball.getShooter();
	        if(p.hasPermission("ccraft.witch")){
	        	World world = victim.getLocation().getWorld();
	        	world.dropItemNaturally(snowball.getLocation(), new ItemStack(Material.MONSTER_EGG, 1, (short) 66));
				victim.remove();
				// Last branch; a snowball hit on any mob type not listed above matches nothing,
				// and the damage event continues untouched.
				p.sendMessage(ChatColor.GREEN + "You've caught a " + ChatColor.DARK_PURPLE + "Witch!");
	        }
		}
	}
}
