/*
 * Drives the whole plug-in through a Server built on a temporary folder, so each test starts with
 * an empty data folder and a freshly enabled plug-in. Each test then types lines as the console,
 * Steve or Alex, and checks replies, inventories, the corner maps and the saved YAML files.
 */
package net.fentario.CommandsPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fentario.CommandsPortal.listeners.PlayerInteract;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the jobs in the stand-in server, which loads the plug-in as at a start. */
public class CommandsPortalTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player steve;
	private Player alex;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		steve = server.player("Steve");
		alex = server.player("Alex"); // never an operator
	}

	/** Types the lines as the player; gives the player's last message. */
	private String type(Player p, String... lines) throws Exception {
		for (String line : lines) {
			server.handle(p.getName() + " " + line);
		}
		// Gives "" when the player was told nothing, so an endsWith or contains check fails
		// instead of throwing.
		return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1);
	}

	private File file(String name) {
		return new File(folder.getRoot(), "CommandsPortal/" + name);
	}

	private YamlConfiguration portals() {
		return YamlConfiguration.loadConfiguration(file("portals.yml"));
	}

	private void createSpawn(String command) throws Exception {
		// Steve becomes op, takes the wand and picks corners 3 66 3 and 1 64 1, which enclose 2 65
		// 2.
		type(steve, "op", "/portal wand", "left 3 66 3", "right 1 64 1", "/portal create spawn " + command);
	}

	@Test
	public void firstStartWritesDefaultsAndLaterStartsKeepThem() throws Exception {
		assertEquals(280, YamlConfiguration.loadConfiguration(file("config.yml")).getInt("wand-id"));
		assertEquals(0, file("portals.yml").length());
		createSpawn("say_hi");
		// Overwriting the saved config before the second start shows that a later start reads the
		// file, not the bundled default.
		Files.write(file("config.yml").toPath(), "wand-id: 1\n".getBytes());

		// A second Server on the same folder re-enables the plug-in from its files, which must
		// still hold the portal.
		main again = (main) new Server(folder.getRoot()).plugin;
		assertEquals(1, again.base.getWandID());
		assertEquals("spawn", again.base.getPortalName(new Location(2, 65, 2)));
	}

	@Test
	public void helpForAnyoneButSubcommandsForPlayersOnly() throws Exception {
		List<String> console = new ArrayList<String>();
		CommandSender sender = console::add;
		server.dispatchCommand(sender, "portal");
		server.dispatchCommand(sender, "portal wand");
		// Six help lines for the bare command, plus one refusal of the wand to a non-player, make
		// seven.
		assertEquals(7, console.size());
		assertTrue(console.get(6).endsWith("You aren't been a player!"));

		type(alex, "/portal unknown");
		// An unknown subcommand gives a player the same six help lines.
		assertEquals(console.subList(0, 6), alex.messages);
	}

	@Test
	public void wandGoesToPlayersWithThePermission() throws Exception {
		assertTrue(type(steve, "/portal wand").endsWith("You don't have permissions!"));
		assertTrue(type(steve, "op", "/portal wand now").endsWith("Correct use: /portal wand"));
		type(steve, "/portal wand");
		assertEquals(280, steve.getInventory().getItem(0).getTypeId());
		// The one wand, id 280 from the default config, goes to slot 0, the hand, since both
		// earlier attempts gave nothing.
		assertNull(steve.getInventory().getItem(1));
	}

	@Test
	public void clicksWithTheWandSetTheCorners() throws Exception {
		PlayerInteract interact = ((main) server.plugin).interactEvent;
		alex.getInventory().addItem(new ItemStack(280, 1));
		// Alex holds a wand but lacks the permission, and Steve is op but holds no wand, so
		// neither click sets a corner.
		type(alex, "left 1 2 3");
		type(steve, "op", "left 1 2 3");
		assertTrue(interact.point1.isEmpty());

		type(steve, "/portal wand", "left 1 2 3", "right 4 5 6");
		assertEquals(3, interact.point1.get(steve).getBlockZ());
		assertEquals(6, interact.point2.get(steve).getBlockZ());
	}

	@Test
	public void createNeedsBothCornersAndANewName() throws Exception {
		assertTrue(type(alex, "/portal create spawn say_hi").endsWith("You don't have permissions!"));
		type(steve, "op", "/portal wand", "left 3 66 3");
		assertTrue(type(steve, "/portal create spawn say_hi").endsWith("Select region first!"));
		assertTrue(type(steve, "right 1 64 1", "/portal create spawn").contains("Correct use"));

		type(steve, "/portal create spawn say_hi");
		assertEquals("say_hi", portals().getString("portals.spawn.command"));
		assertEquals(Arrays.asList("3,66,3", "1,64,1"), portals().getStringList("portals.spawn.points"));
		assertTrue(type(steve, "/portal create spawn say_hi").endsWith("already exist!"));
		// A successful create uses up the selection, so another name needs its corners picked
		// again.
		assertTrue(type(steve, "/portal create other say_hi").endsWith("Select region first!"));
	}

	@Test
	public void portalRunsItsCommandAfterTheDelayOnce() throws Exception {
		// Running portal_wand gives Steve a second wand in slot 1, which is how the loop sees that
		// the command ran.
		createSpawn("portal_wand");
		// Each move counts where the player stood before it: outside, then x 0, then a corner.
		type(steve, "move 0 66 3", "move 1 66 3", "move 1 66 3");
		// Alex is not an operator; he stands inside the portal yet is never told anything.
		type(alex, "move 2 65 2", "move 2 65 2");
		for (int tick = 1; tick <= 120; tick++) {
			server.tick();
			// Steve stepped in before tick 1, so a wand that arrives at tick 60 and not before
			// shows a 60-tick delay.
			assertEquals(tick >= 60, steve.getInventory().getItem(1) != null);
			if (tick == 60) {
				type(steve, "move 1 66 3");
			}
		}
		// A second run from the move at tick 60 would be due at tick 120, so the empty slot 2
		// shows only one run.
		assertNull(steve.getInventory().getItem(2));
		assertTrue(alex.messages.isEmpty());
	}

	@Test
	public void changeStoresANewCommand() throws Exception {
		createSpawn("say_hi");
		assertTrue(type(alex, "/portal change spawn say_bye").endsWith("You don't have permissions!"));
		assertTrue(type(steve, "/portal change spawn").contains("Correct use"));
		assertTrue(type(steve, "/portal change nowhere say_bye").endsWith("doesn't exists!"));
		type(steve, "/portal change spawn say_bye");
		assertEquals("say_bye", portals().getString("portals.spawn.command"));
	}

	@Test
	public void removeDeletesAnExistingPortal() throws Exception {
		createSpawn("say_hi");
		assertTrue(type(alex, "/portal remove spawn").endsWith("You don't have permissions!"));
		assertTrue(type(steve, "/portal remove").contains("Correct use"));
		assertTrue(type(steve, "/portal remove nowhere").endsWith("doesn't exists!"));
		type(steve, "/portal remove spawn");
		assertNull(portals().getString("portals.spawn"));
	}
}
