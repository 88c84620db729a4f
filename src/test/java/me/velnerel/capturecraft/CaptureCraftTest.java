package me.velnerel.capturecraft;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

// Each test loads CaptureCraft through the stand-in server from the build's classes and plugin.yml, as a
// server does, and drives it as the player or the console would.
class CaptureCraftTest {
	// Each catchable mob and its spawn egg's damage value, in the order that /ccraft help lists them.
	private static final String[] MOBS = ("Creeper 50 Skeleton 51 Spider 52 Zombie 54 Silverfish 60 Blaze 61 Pig 90 "
			+ "Sheep 91 Cow 92 Chicken 93 Squid 94 Wolf 95 Ocelot 98 Villager 120 Bat 65 Witch 66").split(" ");

	/**
	 * JUnit makes a new test instance per test by default, so permissions, the spawn counter and
	 * the inventory start empty each time.
	 */
	private final StandInServer server = new StandInServer();

	@BeforeEach
	void load() throws Exception {
		server.load(new File("target/classes"));
	}

	// What the server printed, colours left out.
	private List<String> printed() {
		List<String> lines = new ArrayList<>();
		for (String line : server.log) {
			// A § and the one character after it form a colour code, e.g. "§cHi" becomes "Hi".
			lines.add(line.replaceAll("\u00a7.", ""));
		}
		// Draining here lets a test call printed() after each step and see only that step's lines.
		server.log.clear();
		return lines;
	}

	private List<String> run(StandInServer.Sender sender, String line) {
		server.log.clear();
		server.dispatch(sender, line);
		return printed();
	}

	@Test
	void helpListsTheCatchableMobs() {
		server.player.permissions.add("ccraft.help");
		List<String> help = run(server.player, "ccraft help");
		assertEquals(20, help.size());
		assertEquals("to Steve: ---------= Help=---------", help.get(0));
		assertTrue(help.get(1).contains("throwing a snowball"));
		assertTrue(help.get(2).startsWith("to Steve: NOTE:"));
		assertEquals("to Steve: Obtainable Mobs:", help.get(3));
		for (int i = 0; i < 16; i++) {
			// MOBS alternates name and egg damage, so index 2 * i is the i-th name.
			assertEquals("to Steve: " + MOBS[2 * i], help.get(4 + i));
		}
	}

	@Test
	void infoShowsTheVersionOfPluginYml() throws Exception {
		String version = "";
		for (String line : Files.readAllLines(Paths.get("target/classes/plugin.yml"))) {
			// Keeps the value from the last line starting with version:, after substring(8) drops
			// those eight characters.
			version = line.startsWith("version:") ? line.substring(8).trim() : version;
		}
		server.player.permissions.add("ccraft.info");
		assertEquals(asList("to Steve: ---------=CaptureCraft=---------", "to Steve: Developer: Maplewright",
				"to Steve: Version: " + version, "to Steve: Maplewright's Druggies!: http://plugins.example/druggies/",
				"to Steve: ------------------------------"), run(server.player, "ccraft info"));
	}

	@Test
	void stockGivesSixteenSnowballsThatFit() {
		server.player.permissions.add("ccraft.stock");
		assertEquals(asList("inventory got SNOW_BALL x16 damage 0", "to Steve: You've been supplied with Snowballs!"),
				run(server.player, "ccraft stock"));
		// Slot 0 already holds the first 16 snowballs, a full stack, and these 2240 eggs fill the
		// other 35 slots at 64 each, so the next 16 snowballs all come back as leftovers.
		server.player.getInventory().addItem(new ItemStack(Material.MONSTER_EGG, 35 * 64));
		assertEquals(asList("did not fit in the inventory: SNOW_BALL x16 damage 0",
				"to Steve: You've been supplied with Snowballs!"), run(server.player, "ccraft stock"));
	}

	@Test
	void commandErrors() {
		server.player.permissions.add("ccraft.stock");
		assertEquals(asList("to Steve: /ccraft help|info|stock"), run(server.player, "ccraft"));
		assertEquals(asList("to Steve: Too many arguements!"), run(server.player, "ccraft stock 16"));
		assertEquals(asList("to Steve: nope is an unknown CaptureCraft command!"), run(server.player, "ccraft nope"));
		// Only ccraft.stock is granted here, and without ccraft.help the help word is reported as
		// unknown.
		assertEquals(asList("to Steve: help is an unknown CaptureCraft command!"), run(server.player, "ccraft help"));
		server.console.permissions.add("ccraft.stock");
		assertEquals(asList(), run(server.console, "ccraft stock"));
	}

	@Test
	void aPlayersSnowballCatchesEachListedMobWithItsPermission() throws Exception {
		for (int i = 0; i < MOBS.length; i += 2) {
			Class<? extends Entity> mob = Class.forName("org.bukkit.entity." + MOBS[i]).asSubclass(Entity.class);
			server.hit(Snowball.class, server.player, mob);
			assertEquals(asList(), printed(), MOBS[i] + " without its permission");
			server.player.permissions.add("ccraft." + MOBS[i].toLowerCase());
			EntityDamageByEntityEvent hit = server.hit(Snowball.class, server.player, mob);
			// The egg drops at the projectile's spot, not the mob's: on the second hit,
			// world(19.5, 65.0, 0.0) for a Creeper removed at world(20.0, 64.0, 0.0).
			assertEquals(asList("dropped MONSTER_EGG x1 damage " + MOBS[i + 1] + " at " + hit.getDamager().getLocation(),
					"removed " + MOBS[i] + " at " + hit.getEntity().getLocation(),
					"to Steve: You've caught a " + MOBS[i] + "!"), printed());
		}
	}

	@Test
	void nothingElseCatches() throws Exception {
		server.player.permissions.add("ccraft.creeper");
		server.player.permissions.add("ccraft.slime");
		// These hits must not catch, even with both nodes granted: a snowball from a non-player
		// source, an arrow from the player, and a snowball at a Slime, which MOBS lacks.
		server.hit(Snowball.class, new ProjectileSource() {
		}, Creeper.class);
		server.hit(Arrow.class, server.player, Creeper.class);
		server.hit(Snowball.class, server.player, Slime.class);
		assertEquals(asList(), printed());
	}
}
