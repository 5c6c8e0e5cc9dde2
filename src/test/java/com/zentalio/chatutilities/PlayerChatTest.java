/*
 * Runs chat lines through the slow mode, anti-spam and anti-swear filters and the chat formats.
 * Alice is an operator and also receives the alerts about refused messages.
 */
package com.zentalio.chatutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerChatTest extends ServerTest {

    Player alice;

    @BeforeEach
    void joinPlayers() {
        server.op("Alice");
        alice = server.join("Alice");
        server.join("Bob");
    }

    @Test
    void slowModeRefusesASecondMessageInsideTheCooldownExceptFromOperators() {
        reply("console", "/chatutilities slow-mode enable");
        assertEquals("Bob > one ", reply("Bob", "one"));
        // Only the start of the reply is compared because the remaining wait it names changes with
        // time.
        assertTrue(reply("Bob", "two").startsWith("Server ▪ You cannot send messages that fast! You have to wait another "));
        assertEquals("Server ▪ Bob tried to send messages too fast: two", last(alice));
        // Alice's two lines differ, so anti-spam does not refuse the second one and only the
        // operator exemption from slow mode is tested.
        reply("Alice", "one");
        assertEquals("Alice > two ", reply("Alice", "two"));
    }

    @Test
    void theSameMessageTwiceInAnyCaseIsRefused() {
        reply("Bob", "Hello");
        assertEquals("Server ▪ You cannot send the same message twice!", reply("Bob", "hello"));
        assertEquals("Server ▪ Bob tried to spam: hello", last(alice));
    }

    @Test
    void swearWordsAreHiddenOrTheMessageRefusedByType() {
        assertEquals("Bob > you **** fool ", reply("Bob", "you DAMN fool"));
        Main.plugin.getConfig().set("anti-swear.type", "message");
        assertEquals("Server ▪ You are not allowed to swear!", reply("Bob", "crap"));
        assertEquals("Server ▪ Bob tried to swear: crap", last(alice));
    }

    @Test
    void onlyTheAdminFormatTranslatesThePlayersColourCodes() {
        // Bob is not an operator, so his colour code stays as typed. Alice's code is turned into a
        // colour code, which sent then strips.
        assertEquals("Bob > &cred 100% ", reply("Bob", "&cred 100%"));
        assertEquals("Alice > red ", reply("Alice", "&cred"));
    }
}
