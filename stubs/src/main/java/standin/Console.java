/*
 * Start of the stand-in game server: loads the plug-in jar named on the command line, with its
 * data folder under plugins/, and reads console lines from standard input:
 *   join NAME, op NAME, NAME: TEXT (chat, or a command when TEXT starts with /),
 *   /COMMAND ARGS (run by the console), wait TICKS, quit NAME, stop.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

public class Console {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 2);
            String name = line.contains(": ") ? line.substring(0, line.indexOf(": ")) : words[words.length - 1];
            if (line.startsWith("/")) {
                server.dispatch(server.getConsole(), line.substring(1));
            } else if (words[0].equals("join")) {
                server.join(name);
            } else if (words[0].equals("op")) {
                server.op(name);
            } else if (words[0].equals("wait")) {
                server.getScheduler().advance(Long.parseLong(name));
            } else if (server.getPlayer(name) == null) {
                System.out.println("No player " + name + " is online, or the line is not understood: " + line);
            } else if (words[0].equals("quit")) {
                server.quit(name);
            } else {
                server.chat(name, line.substring(name.length() + 2));
            }
        }
        server.stop();
    }
}
