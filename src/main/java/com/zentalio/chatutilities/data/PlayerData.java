/*
 * Holds per-player state that commands and parties read and change: the mute flag, the current
 * party and pending invite, a chat history list and a timestamp.
 */
package com.zentalio.chatutilities.data;

import com.zentalio.chatutilities.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {

    FileConfiguration config = Main.plugin.getConfig();

    public List<String> history = new ArrayList<>();

    public Player player;
    public long lastTime;
    public boolean muted;
    public Party party;
    public Party invite;

    public PlayerData(Player player) {
        this.player = player;
    }
}
