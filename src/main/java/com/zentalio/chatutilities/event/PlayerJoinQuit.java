/*
 * Keeps the per-player data list in step with who is online and sets the configured join and quit
 * messages. Joining adds a fresh PlayerData that the chat listener looks up; quitting first
 * detaches the player from any party, then drops their entry.
 */
package com.zentalio.chatutilities.event;

import com.zentalio.chatutilities.Chat;
import com.zentalio.chatutilities.Main;
import com.zentalio.chatutilities.data.PlayerData;
import com.zentalio.chatutilities.data.PlayerManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoinQuit implements Listener {

    FileConfiguration config = Main.plugin.getConfig();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        e.setJoinMessage(Chat.translateMessage(config.getString("messages.player-join"),
                new String[]{"%player%", e.getPlayer().getName()}));

        // Adds a new entry on every join; the chat listener's PlayerManager.getPlayer lookup
        // depends on it being present.
        PlayerManager.players.add(new PlayerData(e.getPlayer()));

        if (e.getPlayer().hasPermission("chatutilities.admin")) {
            e.getPlayer().sendMessage(Chat.translateMessage("&9Server &8▪ &7An update for &fChatUtilities &7is available!"));
        }

    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {

        e.setQuitMessage(Chat.translateMessage(config.getString("messages.player-quit"),
                new String[]{"%player%", e.getPlayer().getName()}));

        PlayerData p = PlayerManager.getPlayer(e.getPlayer());

        if (p.party != null) {
            // A leader leaving disbands the whole party; any other member only leaves it.
            if (p.party.leader.equals(p)) {
                p.party.disband();
            } else {
                p.party.leave(p);
            }
        }

        // Removed only after the party step, which still needs this PlayerData.
        PlayerManager.players.remove(p);

    }

}
