// Stand-in for Bukkit's Player: an online player who keeps and prints each message he is sent,
// and types into the screen (anvil or sign) that is open before him.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.SignChangeEvent;

public class Player extends OfflinePlayer implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final Location location = new Location(new Block());
    private boolean op;
    private Consumer<String> screen;

    public Player(String name) {
        super(name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

    /** An op holds every permission, and a player who is no op holds none. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public Location getLocation() {
        return location;
    }

    /** Shows the sign's lines; the player's text replaces line 0, or all four lines where | parts them. */
    public void openSign(Sign sign) {
        open("sign: " + String.join(" | ", sign.getLines()), text -> {
            String[] lines = sign.getLines().clone();
            if (text.contains("|")) {
                lines = text.split("\\|", -1);
            } else {
                lines[0] = text;
            }
            Bukkit.getServer().getPluginManager().callEvent(new SignChangeEvent(sign.getBlock(), this, lines));
        });
    }

    /** Shows a screen to the player; what he types next goes to input. */
    public void open(String shown, Consumer<String> input) {
        System.out.println("[" + getName() + "] opens " + shown);
        screen = input;
    }

    /** The player types text into the open screen and closes it. */
    public void type(String text) {
        Consumer<String> input = screen;
        screen = null;
        if (input != null) {
            input.accept(text);
        }
    }
}
