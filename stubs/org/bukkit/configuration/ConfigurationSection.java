// Stand-in for Bukkit's ConfigurationSection: one level of a YAML tree.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Object values) {
        this.values = (Map<String, Object>) values;
    }

    public ConfigurationSection options() {
        return this;
    }

    // Nothing saves a config here.
    public void copyDefaults(boolean copy) {
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // A missing path gives a section over null here, whose calls throw, while Bukkit returns
        // null.
        return new ConfigurationSection(values.get(path));
    }

    public List<String> getStringList(String path) {
        return (List<String>) values.getOrDefault(path, List.of());
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        return (String) values.getOrDefault(path, def);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
