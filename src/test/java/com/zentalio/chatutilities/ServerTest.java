/*
 * Starts the stand-in server with the plug-in from target/classes, as its plugin.yml describes
 * it, and points the update check at a file that holds the plug-in's own version.
 */
package com.zentalio.chatutilities;

import com.zentalio.chatutilities.data.PlayerManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

abstract class ServerTest {

    @TempDir
    Path root;
    Server server;

    @BeforeEach
    void startServer() throws Exception {
        Main.chatMuted = false;
        PlayerManager.players.clear();
        server = start("1.0");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    Server start(String newestVersion) throws Exception {
        Path version = Files.writeString(root.resolve("version.txt"), newestVersion);
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "update-url: " + version.toUri() + "\n");
        return new Server(new File("target/classes"), root.toFile());
    }

    Path config() {
        return root.resolve("plugins/ChatUtilities/config.yml");
    }

    /** Runs a console line, "/..." as the console or chat and commands as a player, and returns the last message that sender got. */
    String reply(String name, String line) {
        if (name.equals("console")) {
            server.dispatch(server.getConsole(), line.substring(1));
            return last(server.getConsole());
        }
        server.chat(name, line);
        return last(server.getPlayer(name));
    }

    /** The messages that the sender got, without colour codes. */
    static List<String> sent(CommandSender sender) {
        return sender.messages.stream().map(message -> message.replaceAll("§.", "")).collect(Collectors.toList());
    }

    static String last(CommandSender sender) {
        List<String> sent = sent(sender);
        return sent.get(sent.size() - 1);
    }
}
