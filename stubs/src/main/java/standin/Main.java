// The console of the stand-in server: loads the plug-in jar named as argument, with its data
// under plugins/, and reads one line at a time from standard input until it ends (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 3);
            int colon = line.indexOf(": ");
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1], Double.parseDouble(words[2]));
                    case "op" -> server.getPlayer(words[1]).setOp(true);
                    case "type" -> server.getPlayer(words[1]).type(words.length > 2 ? words[2] : "");
                    case "tab" -> System.out.println(server.tabComplete(server.getPlayer(words[1]), words[2]));
                    case "die" -> server.getPluginManager().callEvent(new PlayerDeathEvent(server.getPlayer(words[1])));
                    // Ticks pass only here, 20 for each second waited, and not on their own as on
                    // a real server.
                    case "wait" -> server.tick(Long.parseLong(words[1]) * 20);
                    default -> {
                        Player player = colon > 0 ? server.getPlayer(line.substring(0, colon)) : null;
                        if (player != null) {
                            server.dispatchCommand(player, line.substring(colon + 2));
                        } else if (!line.isBlank()) {
                            server.dispatchCommand(server.getConsoleSender(), line);
                        }
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
