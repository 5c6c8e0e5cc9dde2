/*
 * Checks what enabling the plug-in does: it writes the default config, registers its commands and
 * listeners, logs the update notice and takes in players who were online before it.
 */
package com.zentalio.chatutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentalio.chatutilities.data.PlayerManager;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MainTest extends ServerTest {

    @Test
    void enablingWritesTheConfigAndRegistersTheCommands() throws Exception {
        // The config written by start holds only the update URL. Deleting it and building the
        // server directly makes the plug-in write its defaults.
        server.stop();
        Files.delete(config());
        server = new Server(new File("target/classes"), root.toFile());
        assertTrue(sent(server.getConsole()).contains("[ChatUtilities] Enabled!"));
        assertTrue(Files.readString(config()).contains("chat-format:"));
        assertEquals("Server ▪ Chat has been cleared!", reply("console", "/clearchat"));
    }

    @Test
    void enablingLogsTheUpdateNoticeOnlyForAnotherVersion() throws Exception {
        String notice = "[ChatUtilities] An update for ChatUtilities is available!";
        assertFalse(sent(server.getConsole()).contains(notice));
        server.stop();
        server = start("1.1");
        assertTrue(sent(server.getConsole()).contains(notice));
    }

    @Test
    void joinAndQuitMessagesNameThePlayerWhoCanChatAtOnce() {
        Player alice = server.join("Alice");
        server.join("Bob");
        assertEquals("[+] Bob", last(alice));
        assertEquals("Server ▪ You are not in a party!", reply("Bob", "/partychat hi"));
        server.chat("Bob", "hi");
        assertEquals("Bob > hi ", last(alice));
        server.quit("Bob");
        assertEquals("[-] Bob", last(alice));
    }

    @Test
    void enablingWithPlayersOnlineRegistersThem() {
        Player alice = server.join("Alice");
        server.join("Bob");
        // stop drops the listeners, and the plug-in's player records are then cleared. Bob's
        // formatted chat therefore shows that enabling registers both again.
        server.stop();
        PlayerManager.players.clear();
        server.enable();
        server.chat("Bob", "hi");
        assertEquals("Bob > hi ", last(alice));
    }
}
