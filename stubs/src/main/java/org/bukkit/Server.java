// Stand-in for the Bukkit API, which no registry here serves.
// It is also the console server that starts the plugins here: java -jar JAR PLUGIN... in the server's folder.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");
	/** Everything printed, in order. */
	public final List<String> log = new ArrayList<>();
	private boolean stopped;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		pluginManager.addPlugin("WorldGuard", worldGuard);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String plugin : args) {
			server.loadPlugin(new File(plugin));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!server.stopped && (line = in.readLine()) != null) {
			server.run(line);
		}
		server.dispatchCommand(server.console, "stop");
	}

	public void loadPlugin(File file) throws Exception {
		pluginManager.loadPlugin(file, new File(folder, "plugins"));
	}

	public void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		// Unknown names make a new empty world here; Bukkit's getWorld returns null.
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(name));
		}
		return worlds.get(name);
	}

	public Player getPlayerExact(String name) {
		// Case-sensitive here, while Bukkit's getPlayerExact ignores case.
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Returns nothing here; Bukkit's broadcastMessage returns how many received it.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		print(message);
	}

	/** A plugin's command, or op and stop; any other line is printed as unhandled. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		try {
			if (pluginManager.runCommand(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				return true;
			} else if (words[0].equals("op")) {
				players.get(words[1]).setOp(true);
				print("Made " + words[1] + " a server operator");
			} else if (words[0].equals("stop")) {
				if (!stopped) {
					stopped = true;
					pluginManager.disablePlugins();
				}
			} else {
				// Unknown lines go to the log rather than to the sender; only here does this give
				// false, as Bukkit's does when no command matches.
				print("Unhandled console command: " + line);
				return false;
			}
		} catch (Exception e) {
			// A failing command is printed and counted as handled; Bukkit's dispatchCommand throws
			// a CommandException instead.
			print("Error in command '" + line + "': " + e);
		}
		return true;
	}

	/** One console line; see README. */
	public void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty()) {
			return;
		}
		print("> " + line);
		Player player = players.get(w.length > 1 ? w[1] : "");
		try {
			switch (w[0]) {
			case "join":
				players.put(w[1], new Player(w[1], new Location(getWorld(w.length > 2 ? w[2] : "world"), 0.5, 64, 0.5, 0, 0)));
				print(w[1] + " joined the game");
				break;
			case "look":
				player.getLocation().yaw = Float.parseFloat(w[2]);
				player.getLocation().pitch = Float.parseFloat(w[3]);
				break;
			case "hold":
				player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				break;
			case "set":
				getWorld(w[1]).setTypeAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), Material.valueOf(w[5]));
				break;
			case "region":
				RegionManager.Region region = worldGuard.getRegionContainer().get(getWorld(w[1])).addRegion(vector(w, 3), vector(w, 6));
				for (int i = 9; i < w.length; i++) {
					String[] flag = w[i].split("=");
					if (flag.length == 2) {
						region.flags.put(DefaultFlag.valueOf(flag[0].toUpperCase().replace('-', '_')), flag[1].equals("allow"));
					} else {
						region.members.add(w[i]);
					}
				}
				break;
			case "break":
				Block block = block(player, w);
				Material type = block.getType();
				if (call(new BlockBreakEvent(block, player))) {
					block.setType(Material.AIR);
				}
				print(w[1] + " broke " + type + ": " + block.getType());
				break;
			case "place":
				Block at = block(player, w);
				PlayerInventory inventory = player.getInventory();
				ItemStack hand = inventory.getItemInHand();
				if (call(new BlockPlaceEvent(hand, player))) {
					at.setType(hand.getType());
					hand.setAmount(hand.getAmount() - 1);
					if (hand.getAmount() <= 0) {
						inventory.setItem(inventory.getHeldItemSlot(), null);
					}
				}
				print(w[1] + " placed: " + at.getType());
				break;
			case "click":
				call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			case "inv":
				PlayerInventory items = player.getInventory();
				for (int i = 0; i < items.getSize(); i++) {
					if (items.getItem(i) != null) {
						print((i == items.getHeldItemSlot() ? "*" : " ") + i + " " + items.getItem(i));
					}
				}
				break;
			case "as":
				dispatchCommand(player, line.trim().split(" +", 3)[2]);
				break;
			default:
				dispatchCommand(console, line);
			}
		} catch (Exception e) {
			print("Error in '" + line + "': " + e);
		}
	}

	private static Vector vector(String[] w, int from) {
		return new Vector(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private static Block block(Player player, String[] w) {
		Vector at = vector(w, 2);
		return player.getLocation().getWorld().getBlockAt(at.x, at.y, at.z);
	}

	/** Calls the event; true unless a handler cancelled it. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}
}
