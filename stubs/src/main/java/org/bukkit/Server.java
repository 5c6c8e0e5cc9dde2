/*
 * Stand-in for the game server, not the real one: loads one plug-in as its plugin.yml describes
 * it, keeps the online players and the operators, fires join, quit and chat events, runs commands
 * and counts ticks.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a class that loads and enables a single
 * plug-in itself. Its only built-in command is gamemode, and only for a player naming one of four
 * modes.
 */
public class Server {

    private static final List<String> GAME_MODES = List.of("survival", "creative", "adventure", "spectator");

    private final CommandSender console = new CommandSender("console");
    private final List<Player> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final JavaPlugin plugin;

    /** Loads the plug-in from its jar or class folder, with its data folder under root/plugins, and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File pluginJar, File root) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> yaml;
        try (InputStream pluginYml = loader.getResourceAsStream("plugin.yml")) {
            yaml = new Yaml().load(pluginYml);
        }
        for (Map.Entry<String, Map<String, Object>> declared : ((Map<String, Map<String, Object>>) yaml.get("commands")).entrySet()) {
            PluginCommand command = new PluginCommand(declared.getKey());
            commands.put(declared.getKey(), command);
            if (declared.getValue() != null && declared.getValue().get("aliases") instanceof List) {
                for (Object alias : (List<?>) declared.getValue().get("aliases")) {
                    commands.put(alias.toString(), command);
                }
            }
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        Bukkit.setServer(this);
        enable();
    }

    public void enable() {
        plugin.onEnable();
    }

    /** Disables the plug-in and drops its listeners. */
    public void stop() {
        // Only the listeners are dropped; tasks on the scheduler are not cancelled, whereas Bukkit
        // cancels a disabled plug-in's tasks.
        plugin.onDisable();
        pluginManager.unregisterAll();
    }

    public Player join(String name) {
        Player player = new Player(name, this);
        players.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
        pluginManager.callEvent(event);
        players.remove(player);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    public void op(String name) {
        ops.add(name);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    /** The player chats the text, or runs a command when it starts with '/'. */
    public void chat(String name, String text) {
        Player player = getPlayer(name);
        // Commands typed in chat are dispatched directly, without the command pre-process event
        // that Bukkit fires first.
        if (text.startsWith("/")) {
            dispatch(player, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        // The chat event runs on the calling thread, not asynchronously as on a real server.
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage(String.format(event.getFormat(), name, event.getMessage()));
        }
    }

    /** Runs a command line: the server's own gamemode, or the plug-in command of that name or alias. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (label.equals("gamemode") && sender instanceof Player && args.length == 1 && GAME_MODES.contains(args[0])) {
            ((Player) sender).gameMode = args[0];
            sender.sendMessage("Your game mode has been updated to " + args[0]);
        } else if (commands.containsKey(label)) {
            commands.get(label).execute(sender, label, args);
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public void broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public Player getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public CommandSender getConsole() {
        return console;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
