// Stand-in for Bukkit's Server: the online players, the plug-in's commands, events, services and
// scheduler, and the operations that the console and the tests drive it with.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** A server that keeps each plug-in's data in pluginsFolder/name, with an economy registered. */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new server replaces the previous one here, so every test gets its own; Bukkit sets
        // its server once and throws on a second try.
        Bukkit.server = this;
        servicesManager.register(Economy.class, new Economy());
    }

    /** Loads the plug-in that the loader's plugin.yml describes, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, options) -> {
            PluginCommand command = new PluginCommand(name, options != null && options.get("usage") instanceof String usage ? usage : "/<command>");
            commands.put(name, command);
            if (options != null && options.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> commands.put((String) alias, command));
            }
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, double wallet) {
        Player player = new Player(name);
        players.put(name.toLowerCase(), player);
        servicesManager.load(Economy.class).depositPlayer(player, wallet);
        return player;
    }

    /**
     * Only an exact name is found here, ignoring case; Bukkit's getPlayer also falls back to an
     * online player whose name starts with the text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The suggestions for the last word; a trailing space starts an empty word, as in the game. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(long ticks) {
        scheduler.tick(ticks);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
