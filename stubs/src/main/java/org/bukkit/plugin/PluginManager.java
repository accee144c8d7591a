// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, String> commandNames = new HashMap<>();
	private final Map<String, JavaPlugin> commandPlugins = new HashMap<>();
	private final Map<String, String> commandUsages = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Loads a plugin jar or classes folder as a server does: plugin.yml, main class, data folder, onEnable. */
	@SuppressWarnings("unchecked")
	public void loadPlugin(File file, File pluginsFolder) throws Exception {
		// Loads and enables in one call, unlike Bukkit, where loadPlugin returns the plugin and
		// enablePlugin runs onEnable separately.
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin.loading = new File(pluginsFolder, name);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		if (commands != null) {
			for (String command : commands.keySet()) {
				commandNames.put(command.toLowerCase(), command);
				commandPlugins.put(command.toLowerCase(), plugin);
				commandUsages.put(command.toLowerCase(), (String) ((Map<String, Object>) commands.get(command)).get("usage"));
			}
		}
		addPlugin(name, plugin);
		plugin.onEnable();
	}

	/** Hands a declared command, named in any case, to its plugin's onCommand, and sends its usage when that returns false; false when none declares it. */
	public boolean runCommand(CommandSender sender, String label, String[] args) {
		JavaPlugin plugin = commandPlugins.get(label.toLowerCase());
		if (plugin == null) {
			return false;
		}
		if (!plugin.onCommand(sender, new Command(commandNames.get(label.toLowerCase())), label, args) && commandUsages.get(label.toLowerCase()) != null) {
			sender.sendMessage(commandUsages.get(label.toLowerCase()));
		}
		return true;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Takes public methods only and any one-parameter type, unlike Bukkit, which also
			// takes private handlers and rejects parameters that are not events.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.put(method, listener);
			}
		}
	}

	/** Runs the handlers of the event's type on the one event, LOWEST first and MONITOR last. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
				Method method = handler.getKey();
				// Cancelled events still reach every handler, and a handler of a supertype catches
				// subtypes, unlike Bukkit's per-class handler lists.
				if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch (Exception e) {
						Bukkit.getServer().print("Error in " + method.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
					}
				}
			}
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : plugins.values()) {
			if (plugin instanceof JavaPlugin) {
				((JavaPlugin) plugin).onDisable();
			}
		}
	}
}
