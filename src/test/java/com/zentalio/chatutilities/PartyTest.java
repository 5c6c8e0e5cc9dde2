/*
 * Covers the party commands, invitations, party chat and the dissolving of parties, with Alice,
 * Bob and Carol online in each test. The party helper builds a party by invitation and acceptance,
 * and most checks then read the last message a player got.
 */
package com.zentalio.chatutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PartyTest extends ServerTest {

    Player alice;
    Player bob;
    Player carol;

    @BeforeEach
    void joinPlayers() {
        alice = server.join("Alice");
        bob = server.join("Bob");
        carol = server.join("Carol");
    }

    /**
     * The leader invites each member in turn, and the member accepts at once through the /p alias.
     */
    void party(String leader, String... members) {
        for (String member : members) {
            server.chat(leader, "/party " + member);
            server.chat(member, "/p accept");
        }
    }

    @Test
    void anInvitedPlayerAcceptsWithTheAlias() {
        assertEquals("Server ▪ Player Bob has been invited to the party!", reply("Alice", "/party Bob"));
        assertEquals("Server ▪ Player Alice has invited you to a party, you have 60 seconds to join! Type /p accept to join the party.", last(bob));
        assertEquals("Server ▪ Player Bob has joined the party!", reply("Bob", "/p accept"));
        assertEquals("Server ▪ Player Bob has joined the party!", last(alice));
    }

    @Test
    void leaveAndKickDissolveAPartyLeftWithOnePlayer() {
        party("Alice", "Bob", "Carol");
        assertEquals("Server ▪ You cannot leave the party as you are the leader, but you can disband it!", reply("Alice", "/party leave"));
        assertEquals("Server ▪ You have left the party!", reply("Bob", "/party leave"));
        // Bob has left and Carol is kicked, which leaves Alice alone, so the party is dissolved.
        // Carol's kick notice is looked for anywhere in her messages, not only as the last one.
        reply("Alice", "/party kick carol");
        assertTrue(sent(carol).contains("Server ▪ You have been kicked from the party!"));
        assertEquals("Server ▪ Party has been disbanded because of lack of players!", last(alice));
        // A new invitation from Alice succeeds once the party has been dissolved.
        assertEquals("Server ▪ Player Carol has been invited to the party!", reply("Alice", "/party Carol"));
    }

    @Test
    void theLeaderDisbandsByCommandOrByQuitting() {
        party("Alice", "Bob");
        // Carol's pending invitation goes with the disbanded party, so her accept below is
        // refused.
        reply("Alice", "/party Carol");
        reply("Alice", "/party disband");
        assertEquals("Server ▪ Party has been disbanded!", last(alice));
        assertEquals("Server ▪ Party has been disbanded!", last(bob));
        assertEquals("Server ▪ You are not invited to any party!", reply("Carol", "/p accept"));
        party("Alice", "Bob", "Carol");
        // Clearing Bob's messages makes sent list only what the two quits bring.
        bob.messages.clear();
        // Carol leaving a party of three ends nothing, but the leader quitting disbands it. That
        // notice comes before Alice's quit line because the server fires the quit event before it
        // broadcasts the quit message.
        server.quit("Carol");
        server.quit("Alice");
        assertEquals(List.of("[-] Carol", "Server ▪ Party has been disbanded!", "[-] Alice"), sent(bob));
    }

    @Test
    void after1200TicksOnlyAPartyNobodyJoinedIsDissolved() {
        // Alice's party never gains a member, while Bob's accept joins Carol's later invitation.
        // 1200 ticks is 60 seconds at 20 ticks a second, the invite's time limit. At tick 1199
        // Alice's party still stands; at 1200 it is dissolved, and Carol's party keeps Bob.
        reply("Alice", "/party Bob");
        party("Carol", "Bob");
        server.getScheduler().advance(1199);
        assertEquals("Server ▪ Player Bob has been invited to the party!", last(alice));
        server.getScheduler().advance(1);
        assertEquals("Server ▪ Party has been disbanded because of lack of players!", last(alice));
        assertEquals("Server ▪ Player Bob has joined the party!", last(bob));
        assertEquals("Server ▪ Player Bob has joined the party!", last(carol));
    }

    @Test
    void partychatReachesEveryMemberAndTheLeader() {
        party("Alice", "Bob", "Carol");
        server.chat("Bob", "/partychat hello all");
        for (Player player : List.of(alice, bob, carol)) {
            // Party chat carries only the text, with no sender name, to leader and members alike.
            assertEquals("hello all ", last(player));
        }
    }

    @Test
    void refusals() {
        party("Alice", "Bob");
        String notLeader = "Server ▪ You are not the party leader!";
        String notInParty = "Server ▪ You are not in a party!";
        assertEquals(notLeader, reply("Bob", "/party disband"));
        assertEquals(notLeader, reply("Bob", "/party Carol"));
        assertEquals(notLeader, reply("Bob", "/party kick Alice"));
        assertEquals(notInParty, reply("Carol", "/party disband"));
        assertEquals(notInParty, reply("Carol", "/party leave"));
        assertEquals(notInParty, reply("Carol", "/party kick Bob"));
        assertEquals(notInParty, reply("Carol", "/partychat hi"));
        assertEquals("Server ▪ You are not invited to any party!", reply("Carol", "/p accept"));
        assertEquals("Server ▪ Player Bob is already in a party!", reply("Alice", "/party Bob"));
        assertEquals("Server ▪ Player Dave is not online!", reply("Alice", "/party Dave"));
        assertEquals("Server ▪ Player Carol is not in the party!", reply("Alice", "/party kick Carol"));
        assertEquals("Server ▪ Invalid command argumentation!", reply("Alice", "/party"));
        // The console's refusal here has no "Server ▪" prefix, unlike the one for /gmc.
        assertEquals("This command is for players only!", reply("console", "/party Bob"));
        assertEquals("This command is for players only!", reply("console", "/partychat hi"));
    }
}
