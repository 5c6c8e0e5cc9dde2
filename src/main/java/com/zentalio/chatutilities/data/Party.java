/*
 * Tracks a group of PlayerData, its leader among them, and sends each membership change to the
 * players involved. The constructor schedules one check 1200 ticks later. An invite sets the
 * target's invite field, and acceptInvite moves that player into players. A leave or kick that
 * drops players below two entries dissolves the party through lackOfPlayers, which clears each
 * listed member's party field.
 */
package com.zentalio.chatutilities.data;

import com.zentalio.chatutilities.Chat;
import com.zentalio.chatutilities.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Party {

    FileConfiguration config = Main.plugin.getConfig();

    /**
     * Holds the leader, added by the constructor, and each player added by acceptInvite.
     */
    public List<PlayerData> players = new ArrayList<PlayerData>();
    public PlayerData leader;

    public Party(PlayerData leader) {
        this.leader = leader;
        players.add(leader);
        // Disband after 60 seconds (1200 ticks) if not enough players joined
        Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
            @Override
            public void run() {
                // The task runs even if the party was already disbanded; players is then empty, so
                // no messages are sent and only leader is reset to null.
                if(players.size() < 2) {
                    lackOfPlayers();
                }
            }
        }, 1200L);
    }

    public void lackOfPlayers() {
        for(PlayerData p : players) {
            p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Party has been disbanded because of lack of players!"));
            p.party = null;
        }
        players.clear();
        leader = null;
    }

    public void disband() {
        for(PlayerData p : players) {
            p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Party has been disbanded!"));
            p.party = null;
        }
        players.clear();
        leader = null;
    }

    public void invitePlayer(PlayerData p) {
        p.invite = this;
        leader.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + p.player.getName() + " &7has been invited to the party!"));
        p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + leader.player.getName() + " &7has invited you to a party, you have 60 seconds to join! Type &f/p accept &7to join the party."));
    }
    
    public void acceptInvite(PlayerData p) {
        // p is added before the loop, so the joining player also gets the joined message.
        players.add(p);
        p.party = this;
        p.invite = null;
        p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7You have accepted the invite!"));
        leader.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + p.player.getName() + " &7has accepted your invite!"));
        for(PlayerData pd : players) {
            pd.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + p.player.getName() + " &7has joined the party!"));
        }
    }

    public void leave(PlayerData p) {
        players.remove(p);
        p.party = null;
        p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7You have left the party!"));
        // For example, with two members, one leaving drops the count to one, so the remaining
        // member is released as well.
        if(players.size() < 2) {
            lackOfPlayers();
        }
    }

    public void kickPlayer(PlayerData p) {
        players.remove(p);
        p.party = null;
        p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7You have been kicked from the party!"));
        leader.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + p.player.getName() + " &7has been kicked from the party!"));
        if(players.size() < 2) {
            lackOfPlayers();
        }
    }

}
