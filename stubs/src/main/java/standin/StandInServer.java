// Stand-in for a Bukkit server: loads one plugin as a server does, holds one world, one player and the
// console, and lets a person drive it from standard input. It prints what a player or an admin would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;
import org.yaml.snakeyaml.Yaml;

/**
 * One object serves as server, plugin manager and world, so getServer(), getPluginManager() and
 * the world of each Location made here all lead back to it.
 */
public class StandInServer implements Server, PluginManager, World {
	public final List<String> log = new ArrayList<>();
	public final Sender console = new Sender("console");
	public final StandInPlayer player = new StandInPlayer("Steve");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();
	private JavaPlugin plugin;
	/**
	 * Counts hits so each new mob stands ten blocks further along x than the last.
	 */
	private int spawned;

	/**
	 * args[0] is the plugin jar or classes folder; lines are read until end of input, then
	 * onDisable runs.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.input(line.trim());
		}
		server.plugin.onDisable();
	}

	/**
	 * Player commands start with /, console commands with "console ", "perm <node>" grants the
	 * player a node, and "throw <Mob>" hits a new mob of that interface with the player's
	 * snowball; blank lines do nothing.
	 */
	void input(String line) throws Exception {
		if (line.startsWith("/")) {
			dispatch(player, line.substring(1));
		} else if (line.startsWith("console ")) {
			dispatch(console, line.substring(8));
		} else if (line.startsWith("perm ")) {
			player.permissions.add(line.substring(5).trim());
		} else if (line.startsWith("throw ")) {
			String type = line.substring(6).trim();
			try {
				hit(Snowball.class, player, Class.forName("org.bukkit.entity." + type).asSubclass(Entity.class));
			} catch (ClassNotFoundException e) {
				print("no mob type " + type);
			}
		} else if (!line.isEmpty()) {
			print("unknown input: " + line);
		}
	}

	/**
	 * Logs for tests and echoes to standard output for a person typing input.
	 */
	void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	// Loads the plugin from a jar or a classes folder through its plugin.yml, then enables it.
	@SuppressWarnings("unchecked")
	public void load(File path) throws Exception {
		// The parent is this class's loader, so the plugin links against the same Bukkit classes
		// as the server and the cast to JavaPlugin holds.
		URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) yml.get("commands");
		if (declared != null) {
			// Names are kept as plugin.yml writes them while dispatch lowercases the typed word,
			// so only lowercase names can be reached.
			declared.forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
		}
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		// init comes first so getServer and getCommand already work inside onEnable.
		plugin.init(this, commands);
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line) {
		// Splits on runs of spaces, e.g. "ccraft  stock 16" gives label ccraft and arguments
		// [stock, 16]; an empty line yields [""] and an unknown-command reply.
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// A projectile from the shooter hits a new mob; its point of impact is beside the mob.
	public EntityDamageByEntityEvent hit(Class<? extends Projectile> projectile, ProjectileSource shooter,
			Class<? extends Entity> mobType) throws Exception {
		// On the nth hit the mob stands at x = 10n, y 64 and the projectile half a block back and
		// one up, e.g. the third hit gives 30.0 and 29.5.
		spawned++;
		Entity mob = spawn(mobType, new Location(this, 10 * spawned, 64, 0), null);
		Entity damager = spawn(projectile, new Location(this, 10 * spawned - 0.5, 65, 0), shooter);
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, mob);
		callEvent(event);
		return event;
	}

	// Runs each registered handler whose parameter type takes the event.
	public void callEvent(Event event) throws Exception {
		for (SimpleEntry<Listener, Method> handler : handlers) {
			// Chooses by the handler's first parameter type and runs in registration order; unlike
			// Bukkit, priority is not consulted.
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
	}

	/**
	 * Entities are dynamic proxies: getLocation gives the spawn point, getShooter the given
	 * source, remove prints a line, equals and hashCode go by identity, and any other call,
	 * toString included, returns the interface's simple name, e.g. "Creeper".
	 */
	private <T extends Entity> T spawn(Class<T> type, Location at, ProjectileSource shooter) {
		String name = type.getSimpleName();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
			switch (method.getName()) {
			case "getLocation":
				return at;
			case "getShooter":
				return shooter;
			case "remove":
				print("removed " + name + " at " + at);
				return null;
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			default:
				return name;
			}
		}));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// getMethods returns public methods only, inherited ones included, so a non-public handler
		// is never registered; the owning plugin is ignored.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		print("dropped " + item + " at " + location);
		return spawn(Item.class, location, null);
	}

	@Override
	public String toString() {
		return "world";
	}

	public class Sender implements CommandSender {
		final String name;
		public final Set<String> permissions = new HashSet<>();

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			print("to " + name + ": " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			// Only exact nodes count, with no wildcards, defaults or operator status.
			return permissions.contains(node);
		}
	}

	public class StandInPlayer extends Sender implements Player, PlayerInventory {
		private final ItemStack[] slots = new ItemStack[36];
		private final Location location = new Location(StandInServer.this, 0, 64, 0);

		StandInPlayer(String name) {
			super(name);
		}

		@Override
		public PlayerInventory getInventory() {
			return this;
		}

		// Fills stacks of the same item first, then empty slots, each up to its material's limit.
		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				ItemStack item = items[i];
				int rest = item.getAmount();
				// Pass 0 only tops up stacks already holding this item; pass 1 turns each empty
				// slot into a zero-count stack of it and fills that, so partial stacks fill before
				// new slots are taken.
				for (int pass = 0; pass < 2; pass++) {
					for (int s = 0; s < slots.length && rest > 0; s++) {
						if (pass == 1 && slots[s] == null) {
							slots[s] = new ItemStack(item.getType(), 0, item.getDurability());
						}
						ItemStack slot = slots[s];
						// Material and durability must both match, so eggs for different mobs
						// never share a slot.
						if (slot != null && slot.getType() == item.getType() && slot.getDurability() == item.getDurability()) {
							// e.g. 16 snowballs into a slot holding 10: min(16, 16 - 10) = 6 go in
							// and 10 remain for later slots.
							int put = Math.min(rest, item.getType().getMaxStackSize() - slot.getAmount());
							slot.setAmount(slot.getAmount() + put);
							rest -= put;
						}
					}
				}
				// Reports the part that fit, then the remainder keyed by the item's argument
				// index, as Bukkit's addItem returns leftovers.
				if (rest < item.getAmount()) {
					print("inventory got " + new ItemStack(item.getType(), item.getAmount() - rest, item.getDurability()));
				}
				if (rest > 0) {
					left.put(i, new ItemStack(item.getType(), rest, item.getDurability()));
					print("did not fit in the inventory: " + left.get(i));
				}
			}
			return left;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public void remove() {
			print("removed " + name);
		}
	}
}
