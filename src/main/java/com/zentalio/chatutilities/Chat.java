/*
 * Turns '&' color codes into Bukkit chat colors, optionally after applying text replacements
 * first.
 */
package com.zentalio.chatutilities;

import org.bukkit.ChatColor;

public class Chat {

    public static String translateMessage(String msg)
    {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String translateMessage(String msg, String[] replace)
    {
        // replace holds pattern/replacement pairs, so its length must be even; replaceAll treats
        // each pattern as a regex.
        for(int i = 0; i < replace.length; i += 2)
            msg = msg.replaceAll(replace[i], replace[i + 1]);
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

}
