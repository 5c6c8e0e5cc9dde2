/*
 * Keeps the static registry of PlayerData and looks entries up by exact, case-sensitive player
 * name rather than by object identity. Both lookups return null when no entry matches, so callers
 * must handle that.
 */
package com.zentalio.chatutilities.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerManager {

    public static List<PlayerData> players = new ArrayList<>();

    public static PlayerData getPlayer(Player p)
    {
        for(PlayerData pd : players) {
            if(pd.player.getName().equals(p.getName())) {
                return pd;
            }
        }
        return null;
    }

    public static PlayerData getPlayer(String name)
    {
        for(PlayerData pd : players) {
            if(pd.player.getName().equals(name)) {
                return pd;
            }
        }
        return null;
    }

}
