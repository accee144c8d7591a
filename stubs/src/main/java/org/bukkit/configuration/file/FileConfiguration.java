// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML; a dotted path names nested sections. */
public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	@SuppressWarnings("unchecked")
	public static FileConfiguration load(File file) {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				// Malformed YAML and read errors throw here; Bukkit's loader logs them and returns
				// an empty configuration.
				Object loaded = new Yaml().load(in);
				if (loaded instanceof Map) {
					config.values = (Map<String, Object>) loaded;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> e : defaults.entrySet()) {
				if (get(e.getKey()) == null) {
					set(e.getKey(), e.getValue());
				}
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setAllowUnicode(true);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		}
	}

	private Object get(String path) {
		Object at = values;
		for (String key : path.split("\\.")) {
			if (!(at instanceof Map)) {
				return null;
			}
			at = ((Map<?, ?>) at).get(key);
		}
		return at;
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		Map<String, Object> at = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(at.get(keys[i]) instanceof Map)) {
				at.put(keys[i], new LinkedHashMap<String, Object>());
			}
			at = (Map<String, Object>) at.get(keys[i]);
		}
		at.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** Stands for the options object: copyDefaults is set on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public int getInt(String path) {
		return getInt(path, defaults.get(path) instanceof Number ? ((Number) defaults.get(path)).intValue() : 0);
	}

	public int getInt(String path, int fallback) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : fallback;
	}

	public String getString(String path) {
		Object fallback = defaults.get(path);
		return getString(path, fallback == null ? null : fallback.toString());
	}

	public String getString(String path, String fallback) {
		Object value = get(path);
		return value == null ? fallback : value.toString();
	}
}
