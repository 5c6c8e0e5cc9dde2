/*
 * Filters and formats each chat message before it is broadcast. The handler first cancels messages
 * from players under a server-wide or personal mute. Unless the sender holds both the admin and
 * the slow-mode bypass permissions, it then applies the slow-mode cooldown, the repeat check and
 * the swear filter, each only when enabled in the config. Rejected messages notify the sender and
 * every online admin, then return early. Accepted messages update the sender's PlayerData
 * timestamp and history, which later calls read, and are rebuilt from the possibly masked words
 * into the event's format and message.
 */
package com.zentalio.chatutilities.event;

import com.zentalio.chatutilities.Chat;
import com.zentalio.chatutilities.Main;
import com.zentalio.chatutilities.data.PlayerData;
import com.zentalio.chatutilities.data.PlayerManager;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

    /**
     * Read once when the listener is created, so Main.plugin must already be set by then.
     */
    FileConfiguration config = Main.plugin.getConfig();

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();
        // Relies on a PlayerData entry for this player, which the join listener adds.
        PlayerData pd = PlayerManager.getPlayer(p);

        // One bypass permission lifts both the global and the personal mute; the global check runs
        // first, so its notice is the one shown when both apply.
        if (Main.chatMuted && !p.hasPermission("utilities.mute-chat.bypass")) {
            e.setCancelled(true);
            p.sendMessage(Chat.translateMessage("&9Server &8▪ &7You cannot send messages as the chat has been muted by an operator!"));
            return;
        } else if (pd.muted && !p.hasPermission("utilities.mute-chat.bypass")) {
            e.setCancelled(true);
            p.sendMessage(Chat.translateMessage("&9Server &8▪ &7You cannot send messages as you have been muted by an operator!"));
            return;
        }

        String msg = e.getMessage();
        // Split on single spaces so the swear filter can compare and mask whole words in place in
        // this array.
        String[] words = msg.split(" ");

        // The checks below are skipped only when the player holds both permissions.
        if (!p.hasPermission("utilities.admin") || !p.hasPermission("utilities.slow-mode.bypass")) {

            if (config.getBoolean("slow-mode.enabled")) {
                long current = System.currentTimeMillis();
                // The cooldown is set in seconds and compared in milliseconds. The remaining time
                // is truncated, then one is added: with a 5 second cooldown, lastTime 1000 and
                // current 3500, (1000 + 5000 - 3500) / 1000 = 2, shown as 3 seconds.
                if (current - pd.lastTime < config.getInt("slow-mode.cooldown") * 1000) {
                    e.setCancelled(true);
                    p.sendMessage(Chat.translateMessage("&9Server &8▪ &7You cannot send messages that fast! You have to wait another " + Integer.toString((int) ((pd.lastTime + (config.getInt("slow-mode.cooldown") * 1000) - current) / 1000) + 1) + " seconds."));
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        if (pl.hasPermission("utilities.admin")) {
                            pl.sendMessage(Chat.translateMessage("&9Server &8▪ &f" + p.getName() + " &7tried to send messages too fast: &f" + msg));
                        }
                    }
                    return;
                }
            }

            // Reject any message the player has already sent before
            if (config.getBoolean("anti-spam.enabled")) {
                for (String s : pd.history) {
                    // The comparison ignores case, so an earlier "Hello" blocks a later "hello".
                    if (s.equalsIgnoreCase(msg)) {
                        e.setCancelled(true);
                        p.sendMessage(Chat.translateMessage("&9Server &8▪ &7You cannot send the same message twice!"));
                        for (Player pl : Bukkit.getOnlinePlayers()) {
                        if (pl.hasPermission("utilities.admin")) {
                            pl.sendMessage(Chat.translateMessage("&9Server &8▪ &f" + p.getName() + " &7tried to spam: &f" + msg));
                        }
                    }
                        return;
                    }
                }
            }

            if (config.getBoolean("anti-swear.enabled")) {
                for (String s : config.getStringList("anti-swear.words")) {
                    for (int i = 0; i < words.length; i++) {
                        // Matches whole words only, ignoring case, so a word with punctuation
                        // attached, such as "x!", does not equal "x". The "message" type cancels
                        // on the first hit, while "word" masks it with one asterisk per character,
                        // so a four-letter word becomes "****", and checking continues.
                        if (words[i].equalsIgnoreCase(s)) {
                            if (config.getString("anti-swear.type").equalsIgnoreCase("message")) {
                                e.setCancelled(true);
                                p.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not allowed to swear!"));
                                for (Player pl : Bukkit.getOnlinePlayers()) {
                                    if (pl.hasPermission("utilities.admin")) {
                                        pl.sendMessage(Chat.translateMessage("&9Server &8▪ &f" + p.getName() + " &7tried to swear: &f" + msg));
                                    }
                                }
                                return;
                            } else if (config.getString("anti-swear.type").equalsIgnoreCase("word")) {
                                words[i] = StringUtils.repeat("*", words[i].length());
                            }
                        }
                    }
                }
            }

        }

        // Reached only by accepted messages, so rejected attempts neither restart the cooldown nor
        // enter the history.
        pd.lastTime = System.currentTimeMillis();
        pd.history.add(msg);

        msg = "";

        // Each word is followed by a space, so the rebuilt text ends with a trailing space.
        for (String w : words) {
            msg = msg + w + " ";
        }

        // The message text becomes part of the format string, so '%' must be escaped
        if (p.hasPermission("utilities.admin")) {
            e.setFormat(Chat.translateMessage(config.getString("chat-format.admin"),
                    new String[]{"%player%", p.getName(), "%message%", msg.replace("%", "%%")}));
        } else {
            // Here %message% is replaced after translateMessage runs, so unlike the admin format
            // the player's text is not passed through it.
            e.setFormat(Chat.translateMessage(config.getString("chat-format.default"),
                    new String[]{"%player%", p.getName()}).replace("%message%", msg.replace("%", "%%")));
        }

        e.setMessage(msg);

    }

}
