// Stand-in for a Bukkit server, not the game: it loads the plug-in that plugin.yml on the class path
// names, runs its commands, events and tasks, and, run as a program, reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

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
	/** Each task with the tick it is due at. */
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long ticks;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	/** Loads the plug-in, with its data folder in the plugins folder, and enables it. */
	public Server(File pluginsFolder) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
				Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		for (String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new Command());
		}
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}

	/** A command plugin.yml declares, else null. */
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
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/** Logs the line and runs a declared command's executor; the game's own commands are not rebuilt. */
	public void dispatchCommand(CommandSender sender, String line) {
		System.out.println(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command != null) {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void schedule(Runnable task, long delay) {
		tasks.put(task, ticks + delay);
	}

	/** Advances one tick and runs the tasks due by then. */
	public void tick() {
		ticks++;
		for (Map.Entry<Runnable, Long> task : new ArrayList<Map.Entry<Runnable, Long>>(tasks.entrySet())) {
			if (task.getValue() <= ticks) {
				tasks.remove(task.getKey());
				task.getKey().run();
			}
		}
	}

	/** The player of that name, who joins on first mention. */
	public Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		return players.get(name);
	}

	/** Runs a typed line: /COMMAND, NAME /COMMAND, NAME op, or NAME left|right|move X Y Z. */
	public void handle(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			dispatchCommand(console, line.trim().substring(1));
			return;
		}
		Player player = player(words[0]);
		String rest = line.trim().substring(words[0].length()).trim();
		if (rest.startsWith("/")) {
			dispatchCommand(player, rest.substring(1));
		} else if (rest.equals("op")) {
			player.setOp(true);
		} else {
			Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]));
			if (words[1].equals("move")) {
				// The event comes first and the player moves after it, as in the game.
				callEvent(new PlayerMoveEvent(player));
				player.teleport(location);
			} else {
				Action action = words[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
				callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItem(0),
						new Block(location)));
			}
		}
	}

	/** Starts in the working folder and ticks 20 times a second until input ends and no task is left. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					for (String line; (line = in.readLine()) != null;) {
						lines.add(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("Ready: type /COMMAND, NAME /COMMAND, NAME op, or NAME left|right|move X Y Z");
		while (reader.isAlive() || !lines.isEmpty() || !server.tasks.isEmpty()) {
			for (String line; (line = lines.poll()) != null;) {
				try {
					if (!line.trim().isEmpty()) {
						server.handle(line);
					}
				} catch (Exception e) {
					System.out.println("Could not run " + line + ": " + e);
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
