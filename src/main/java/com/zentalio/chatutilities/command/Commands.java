/*
 * Handles all of the plugin's commands in one executor and picks the branch by the command's
 * registered name. The branches toggle feature flags in the plugin config, mute single players or
 * the whole chat, clear chat, offer gamemode shortcuts and manage parties. Player-based branches
 * look up the sender's PlayerData in PlayerManager, so a player must be registered there before
 * using them. Party actions are handed to Party methods, which update each PlayerData's party and
 * invite fields and send the resulting messages.
 */
package com.zentalio.chatutilities.command;

import com.zentalio.chatutilities.Chat;
import com.zentalio.chatutilities.Main;
import com.zentalio.chatutilities.data.Party;
import com.zentalio.chatutilities.data.PlayerData;
import com.zentalio.chatutilities.data.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    /**
     * Read once when the executor is built, so Main.plugin must already be set; set() changes only
     * the loaded copy until saveConfig() writes it out.
     */
    FileConfiguration config = Main.plugin.getConfig();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Expects args[0] to name the feature and args[1] to be enable or disable; for example,
        // '/chatutilities slow-mode disable' sets slow-mode.enabled to false and saves the config.
        if(cmd.getName().equalsIgnoreCase("chatutilities")) {
            // Fewer than two arguments, or a second argument that is neither enable nor disable,
            // falls through to the invalid-argument message below.
            if(args.length > 1) {
                if(args[1].equalsIgnoreCase("enable")) {
                    // The feature name is matched ignoring case against the three known features;
                    // the key written is that name plus '.enabled', and an unknown name changes
                    // nothing.
                    if(args[0].equalsIgnoreCase("anti-swear")) {
                        config.set("anti-swear.enabled", true);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Anti-Swear function has been enabled!"));
                        Main.plugin.saveConfig();
                    }
                    else if(args[0].equalsIgnoreCase("anti-spam")) {
                        config.set("anti-spam.enabled", true);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Anti-Spam function has been enabled!"));
                        Main.plugin.saveConfig();
                    }
                    else if(args[0].equalsIgnoreCase("slow-mode")) {
                        config.set("slow-mode.enabled", true);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Slow-Mode function has been enabled!"));
                        Main.plugin.saveConfig();
                    }
                    else {
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7'&f" + args[0] + "&7' is not a valid function!"));
                    }
                    // Returning here keeps the invalid-argument message at the end of this branch
                    // from also being sent.
                    return true;
                }
                if(args[1].equalsIgnoreCase("disable")) {
                    if(args[0].equalsIgnoreCase("anti-swear")) {
                        config.set("anti-swear.enabled", false);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Anti-Swear function has been disabled!"));
                        Main.plugin.saveConfig();
                    }
                    else if(args[0].equalsIgnoreCase("anti-spam")) {
                        config.set("anti-spam.enabled", false);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Anti-Spam function has been disabled!"));
                        Main.plugin.saveConfig();
                    }
                    else if(args[0].equalsIgnoreCase("slow-mode")) {
                        config.set("slow-mode.enabled", false);
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Slow-Mode function has been disabled!"));
                        Main.plugin.saveConfig();
                    }
                    else {
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7'&f" + args[0] + "&7' is not a valid function!"));
                    }
                    return true;
                }
            }
            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Invalid command argumentation!"));
        }

        // With a name, this toggles that player's own muted flag; with no arguments, it toggles
        // the server-wide Main.chatMuted flag instead.
        if(cmd.getName().equalsIgnoreCase("mutechat")) {
            if(args.length > 0) {
                // Only players with an entry in PlayerManager.players can be found, and names are
                // compared ignoring case.
                for (PlayerData p : PlayerManager.players) {
                    if (p.player.getName().equalsIgnoreCase(args[0])) {
                        // The bypass permission is checked before toggling, so a protected player
                        // can be neither muted nor unmuted by this command.
                        if (p.player.hasPermission("utilities.mute-chat-bypass")) {
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7cannot be muted!"));
                            return true;
                        }
                        if (p.muted) {
                            p.muted = false;
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7has been unmuted!"));
                        } else {
                            p.muted = true;
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7has been muted!"));
                        }
                        // Returning on the first match means the not-online message below is sent
                        // only when the loop finds nobody.
                        return true;
                    }
                }
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7is not online!"));
            }
            else {
                if(Main.chatMuted) {
                    Main.chatMuted = false;
                    sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Chat has been unmuted!"));
                }
                else {
                    Main.chatMuted = true;
                    sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Chat has been muted!"));
                }
            }
        }

        if(cmd.getName().equalsIgnoreCase("clearchat")) {
            // Sends 100 newline-only broadcasts to every online player, then confirms only to the
            // sender.
            for(int i = 0; i < 100; i++) {
                Bukkit.broadcastMessage("\n");
            }
            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Chat has been cleared!"));
        }

        // Each shortcut runs the full gamemode command as the player, so that command's own
        // permission checks and messages apply; console senders are refused.
        if(cmd.getName().equalsIgnoreCase("gms")) {
            if(sender instanceof Player) {
                ((Player) sender).performCommand("gamemode survival");
            }
            else {
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7This command is for players only!"));
            }
        }
        if(cmd.getName().equalsIgnoreCase("gmc")) {
            if(sender instanceof Player) {
                ((Player) sender).performCommand("gamemode creative");
            }
            else {
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7This command is for players only!"));
            }
        }
        if(cmd.getName().equalsIgnoreCase("gma")) {
            if(sender instanceof Player) {
                ((Player) sender).performCommand("gamemode adventure");
            }
            else {
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7This command is for players only!"));
            }
        }
        if(cmd.getName().equalsIgnoreCase("gmsp")) {
            if(sender instanceof Player) {
                ((Player) sender).performCommand("gamemode spectator");
            }
            else {
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7This command is for players only!"));
            }
        }

        if(cmd.getName().equalsIgnoreCase("party")) {
            if(sender instanceof Player) {
                // Relies on the sender having a PlayerData entry, since getPlayer returns null
                // when no registered name matches.
                PlayerData p = PlayerManager.getPlayer((Player) sender);
                // Exactly one argument selects disband, leave or accept, and any other single word
                // is taken as a player to invite; two or more arguments support only kick.
                if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("disband")) {
                        if(p.party != null) {
                            // PlayerData does not override equals, so this compares references
                            // with the object stored as the party's leader.
                            if(p.party.leader.equals(p)) {
                                p.party.disband();
                            }
                            else {
                                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not the party leader!"));
                            }
                        }
                        else {
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not in a party!"));
                        }
                        return true;
                    }
                    if(args[0].equalsIgnoreCase("leave")) {
                        if(p.party != null) {
                            // The leader cannot leave; disband is the only path that ends their
                            // role, and it clears the party's leader field.
                            if(p.party.leader.equals(p)) {
                                p.player.sendMessage(Chat.translateMessage("&9Server &8▪ &7You cannot leave the party as you are the leader, but you can disband it!"));
                            }
                            else {
                                p.party.leave(p);
                            }
                        }
                        else {
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not in a party!"));
                        }
                        return true;
                    }
                    if(args[0].equalsIgnoreCase("accept")) {
                        // p.invite holds the last party that invited this player, because each
                        // invitePlayer call overwrites it; a party dissolved since has no leader.
                        if(p.invite != null && p.invite.leader != null) {
                            p.invite.acceptInvite(p);
                        }
                        else {
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not invited to any party!"));
                        }
                        return true;
                    }
                    // Any other single argument is treated as the name of a player to invite
                    if(p.party == null) {
                        p.party = new Party(p);
                    }
                    if(p.party.leader.equals(p)) {
                        // The target is searched among all registered players ignoring case; a
                        // target already in a party is refused, but a pending invite does not
                        // block a new one and is simply replaced.
                        for(PlayerData pd : PlayerManager.players) {
                            if(pd.player.getName().equalsIgnoreCase(args[0])) {
                                if(pd.party == null) {
                                    p.party.invitePlayer(pd);
                                }
                                else {
                                    sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7is already in a party!"));
                                }
                                // Stop at the first matching name so the not-online message is
                                // reached only when nobody matched.
                                return true;
                            }
                        }
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[0] + " &7is not online!"));
                        return true;
                    }
                    else {
                        sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not the party leader!"));
                        return true;
                    }
                }
                else if(args.length > 1) {
                    // The name in args[1] is matched ignoring case, and only against the entries
                    // in party.players.
                    if(args[0].equalsIgnoreCase("kick")) {
                        if(p.party != null) {
                            if(p.party.leader.equals(p)) {
                                for (PlayerData pd : p.party.players) {
                                    if (pd.player.getName().equalsIgnoreCase(args[1])) {
                                        p.party.kickPlayer(pd);
                                        return true;
                                    }
                                }
                                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Player &f" + args[1] + " &7is not in the party!"));
                            }
                            else {
                                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not the party leader!"));
                            }
                        }
                        else {
                            sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not in a party!"));
                        }
                        return true;
                    }
                }
                // Reached with no arguments, or with two or more arguments whose first is not
                // kick.
                sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7Invalid command argumentation!"));
            }
            else {
                sender.sendMessage("This command is for players only!");
            }
        }

        if(cmd.getName().equalsIgnoreCase("partychat")) {
            if(sender instanceof Player) {
                PlayerData p = PlayerManager.getPlayer((Player) sender);
                // Each argument is joined with a trailing space, so {"hi", "all"} becomes "hi all
                // "; the text is sent as typed, with no color translation or sender prefix.
                String msg = "";
                for(String s : args) {
                    msg += s + " ";
                }
                if(p.party != null) {
                    // Only entries in party.players receive the message.
                    for(PlayerData pd : p.party.players) {
                        pd.player.sendMessage(msg);
                    }
                }
                else {
                    sender.sendMessage(Chat.translateMessage("&9Server &8▪ &7You are not in a party!"));
                }
                return true;
            }
            else {
                sender.sendMessage("This command is for players only!");
            }
        }

        return true;
    }
}
