// Stand-in for a Bukkit server: loads the plug-in in plugin.yml, runs console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public File plugins = new File("plugins");
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Set<String> enabled = new HashSet<>();
    public final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new Yaml().load(new FileInputStream(args[0])));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.println(server.console(in.nextLine()));
        }
    }

    // setup: the permissions plug-in behind Vault, and the other plug-ins enabled.
    public void load(Map<String, Object> setup) throws Exception {
        if (setup.containsKey("players")) {
            services.put(Permission.class, new Permission((Map) setup.get("players")));
        }
        if (setup.containsKey("groups")) {
            services.put(Chat.class, new Chat((Map) setup.get("groups")));
        }
        enabled.addAll((List) setup.getOrDefault("plugins", List.of()));
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(plugins, name));
        ((Map<String, Map>) yml.get("commands")).forEach((label, command) -> commands.put(label, new Command((String) command.get("usage"))));
        enabled.add(name);
        plugin.onEnable();
    }

    public String console(String line) throws Exception {
        if (line.startsWith("/")) {
            String[] words = line.substring(1).split(" ");
            Command command = commands.get(words[0]);
            if (command == null) {
                return "Unknown command.";
            }
            StringBuilder out = new StringBuilder();
            // On false this returns the usage text unchanged and drops anything already sent,
            // while Bukkit sends the usage to the sender with <command> replaced by the label.
            return command.executor.onCommand(out::append, command, words[0], Arrays.copyOfRange(words, 1, words.length)) ? out.toString() : command.usage;
        }
        String[] chat = line.split(": ", 2);
        Player player = () -> chat[0];
        String format = fire(new AsyncPlayerChatEvent(player, "<%1$s> %2$s")).getFormat();
        return String.format(fire(new PlayerChatEvent(player, format)).getFormat(), chat[0], chat[1]);
    }

    // All handlers here are LOWEST.
    private <E> E fire(E event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Listeners stay registered here, unlike Bukkit, which unregisters a disabled plug-in's
        // listeners.
        enabled.remove(plugin.getName());
        commands.clear();
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? () -> (T) services.get(service) : null;
    }
}
