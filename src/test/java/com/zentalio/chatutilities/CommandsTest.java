package com.zentalio.chatutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void chatutilitiesTurnsFunctionsOnAndOffAndSavesThem() throws Exception {
        server.join("Bob");
        // The change is written to config.yml at once, since the next line reads the file rather
        // than the setting held in memory.
        assertEquals("Server ▪ Anti-Swear function has been disabled!", reply("console", "/chatutilities anti-swear disable"));
        assertTrue(Files.readString(config()).contains("anti-swear:\n  enabled: false"));
        assertEquals("Bob > damn ", reply("Bob", "damn"));
        // Anti-spam is switched off so that Bob's second "damn" below is not refused as a repeat
        // of the first.
        reply("console", "/chatutilities anti-spam disable");
        // The function name is accepted in mixed case as well.
        assertEquals("Server ▪ Anti-Swear function has been enabled!", reply("console", "/chatutilities Anti-Swear enable"));
        assertEquals("Bob > **** ", reply("Bob", "damn"));
    }

    @Test
    void chatutilitiesRefusesWrongArguments() {
        // An unknown function name is echoed in quotes. A missing state, or any word other than
        // enable or disable, gets the generic refusal.
        assertEquals("Server ▪ 'x' is not a valid function!", reply("console", "/chatutilities x enable"));
        assertEquals("Server ▪ Invalid command argumentation!", reply("console", "/chatutilities anti-spam"));
        assertEquals("Server ▪ Invalid command argumentation!", reply("console", "/chatutilities anti-spam on"));
    }

    @Test
    void mutechatTogglesTheChatForAllButOperators() {
        server.op("Alice");
        server.join("Alice");
        server.join("Bob");
        // The same command with no argument mutes and then unmutes, and operators such as Alice
        // keep chatting while the chat is muted.
        assertEquals("Server ▪ Chat has been muted!", reply("console", "/mutechat"));
        assertEquals("Server ▪ You cannot send messages as the chat has been muted by an operator!", reply("Bob", "hi"));
        assertEquals("Alice > still here ", reply("Alice", "still here"));
        assertEquals("Server ▪ Chat has been unmuted!", reply("console", "/mutechat"));
        assertEquals("Bob > hi ", reply("Bob", "hi"));
    }

    @Test
    void mutechatWithANameTogglesThatPlayer() {
        server.op("Alice");
        server.join("Alice");
        server.join("Bob");
        // The reply echoes the name as typed, lower case here, so the player is found whatever the
        // case. Operators and players who are not online are refused.
        assertEquals("Server ▪ Player bob has been muted!", reply("Alice", "/mutechat bob"));
        assertEquals("Server ▪ You cannot send messages as you have been muted by an operator!", reply("Bob", "hi"));
        assertEquals("Server ▪ Player Bob has been unmuted!", reply("Alice", "/mutechat Bob"));
        assertEquals("Bob > hi ", reply("Bob", "hi"));
        assertEquals("Server ▪ Player Alice cannot be muted!", reply("console", "/mutechat Alice"));
        assertEquals("Server ▪ Player Dave is not online!", reply("console", "/mutechat Dave"));
    }

    @Test
    void clearchatSendsEveryoneAHundredBlankLines() {
        server.join("Alice");
        Player bob = server.join("Bob");
        assertEquals("Server ▪ Chat has been cleared!", reply("Alice", "/clearchat"));
        // Alice ran the command, yet Bob gets the hundred blank lines, so the clear reaches
        // everyone online.
        assertEquals(100, Collections.frequency(bob.messages, "\n"));
    }

    @Test
    void gamemodeShortcutsSetThePlayersMode() {
        server.join("Alice");
        Map.of("gms", "survival", "gmc", "creative", "gma", "adventure", "gmsp", "spectator").forEach((command, mode) ->
                assertEquals("Your game mode has been updated to " + mode, reply("Alice", "/" + command)));
        assertEquals("Server ▪ This command is for players only!", reply("console", "/gmc"));
    }
}
