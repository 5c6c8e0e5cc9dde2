/*
 * Starts the plugin: it stores the instance in a static field, writes the default config, binds
 * each chat and game mode command to a command executor, registers the join/quit and chat
 * listeners, and adds anyone already online to the player list. It then reads the latest version
 * from a remote URL and logs a notice if it differs from the installed one.
 */
package com.zentalio.chatutilities;

import com.zentalio.chatutilities.command.Commands;
import com.zentalio.chatutilities.data.PlayerData;
import com.zentalio.chatutilities.data.PlayerManager;
import com.zentalio.chatutilities.event.PlayerChat;
import com.zentalio.chatutilities.event.PlayerJoinQuit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static JavaPlugin plugin;
	
	public static boolean chatMuted = false;

	@Override
	public void onEnable() {
		// This must run first, because canBeUpdated reads the config through this static field.
		plugin = this;
		saveDefaultConfig();
		setupCommands();
		setupEvents();
		// Players who were online before enabling, as after a reload, fire no join event, so they
		// are added here.
		for(Player p : getServer().getOnlinePlayers())
			PlayerManager.players.add(new PlayerData(p));
		getLogger().info("Enabled!");
		if(canBeUpdated())
			getLogger().info("An update for ChatUtilities is available!");
	}

	@Override
	public void onDisable() {
		getLogger().info("Disabled!");
	}

	private void setupCommands() {
		getCommand("chatutilities").setExecutor(new Commands());
		getCommand("mutechat").setExecutor(new Commands());
		getCommand("clearchat").setExecutor(new Commands());
		getCommand("gms").setExecutor(new Commands());
		getCommand("gmc").setExecutor(new Commands());
		getCommand("gma").setExecutor(new Commands());
		getCommand("gmsp").setExecutor(new Commands());
		getCommand("party").setExecutor(new Commands());
		getCommand("partychat").setExecutor(new Commands());
	}

	private void setupEvents() {
		getServer().getPluginManager().registerEvents(new PlayerJoinQuit(), this);
		getServer().getPluginManager().registerEvents(new PlayerChat(), this);
	}

	// Compares the installed version with the latest version read from update-url, by default the
	// one published on Spigot
	private static boolean canBeUpdated() {
		try {
			URL checkURL = new URL(plugin.getConfig().getString("update-url", "https://api.spigotmc.org/legacy/update.php?resource=100689"));
			URLConnection con = checkURL.openConnection();
			String newestVersion;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				newestVersion = reader.readLine();
			}
			// Any mismatch counts as an update, so installed 1.1 against a reply of 1.0, or an
			// empty reply read as null, still returns true.
			if (!plugin.getDescription().getVersion().equals(newestVersion)) 
				return true;
		} catch (IOException e) {
				// A failed connection or read is only logged, and the method then reports no
				// update.
				e.printStackTrace();
		}
		return false;
	}
}
