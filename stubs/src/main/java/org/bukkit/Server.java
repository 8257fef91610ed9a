// Stand-in for a Bukkit server, not the game: it loads the plug-in that plugin.yml names and runs
// its commands, events and tasks, and typed lines when run as a program.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final JavaPlugin plugin;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	/** Each task with its tick. */
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long ticks;
	private final CommandSender console = System.out::println;
	public static boolean loading;

	/** Loads and enables the plug-in, with its data folder in the plugins folder. */
	public Server(File pluginsFolder) throws Exception {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(
				Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		for (String name : yml.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new Command());
		}
		loading = true;
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, yml.getString("name")));
		plugin.onEnable();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** The stand-in server is its own plugin manager. */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Runs each @EventHandler method whose parameter takes the event. */
	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// All matching handlers run in listener and method order, while Bukkit orders them
				// by priority.
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/** Logs the line and runs a declared command; the game's own are not rebuilt. */
	public void dispatchCommand(CommandSender sender, String line) {
		String name = sender instanceof Player ? ((Player) sender).getName() : "CONSOLE";
		System.out.println(name + " issued server command: /" + line);
		String[] words = line.split(" ");
		// A name that plugin.yml does not declare is dropped silently here, while a Bukkit server
		// tells the sender the command is unknown.
		if (commands.containsKey(words[0])) {
			commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void schedule(Runnable task, long delay) {
		tasks.put(task, ticks + delay);
	}

	/** Advances one tick and runs the tasks due by then. */
	public void tick() {
		ticks++;
		for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
			if (tasks.get(task) <= ticks) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	/** Joins a player on first mention. */
	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	/** Runs a typed line: /COMMAND, or NAME /COMMAND, NAME op, NAME left|right|move X Y Z. */
	public void handle(String line) throws Exception {
		String[] w = line.trim().split(" +");
		String command = line.substring(line.indexOf('/') + 1);
		if (w[0].startsWith("/")) {
			dispatchCommand(console, command);
		} else if (w[1].startsWith("/")) {
			dispatchCommand(player(w[0]), command);
		} else if (w[1].equals("op")) {
			player(w[0]).setOp(true);
		} else {
			Player player = player(w[0]);
			Location at = new Location(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			if (w[1].equals("move")) {
				// The event comes first and the step after it, as in the game.
				callEvent(new PlayerMoveEvent(player));
				player.teleport(at);
			} else {
				callEvent(new PlayerInteractEvent(player, w[1].equals("left") ? Action.LEFT_CLICK_BLOCK
						: Action.RIGHT_CLICK_BLOCK, new Block(at)));
			}
		}
	}

	/** Ticks 20 times a second until input ends and no task is left. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<String>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines()
				.forEach(lines::add));
		reader.start();
		while (reader.isAlive() || !lines.isEmpty() || !server.tasks.isEmpty()) {
			for (String line; (line = lines.poll()) != null;) {
				try {
					if (!line.trim().isEmpty()) {
						server.handle(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
