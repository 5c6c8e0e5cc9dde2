/*
 * Stand-in for the game server's API: an online player. An operator holds every permission and
 * any other player none.
 */
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public String gameMode = "survival";
    private final Server server;

    public Player(String name, Server server) {
        super(name);
        this.server = server;
    }

    public boolean hasPermission(String permission) {
        return server.isOp(getName());
    }

    public boolean performCommand(String command) {
        server.dispatch(this, command);
        return true;
    }
}
