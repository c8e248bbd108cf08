package com.dranelia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in on the stand-in server, as the console does, with Steve online holding 5000.
 */
abstract class ServerTest {

    @TempDir
    File folder;
    Server server;
    PersonalBank plugin;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = (PersonalBank) server.load(getClass().getClassLoader());
        steve = server.join("Steve", 5000);
    }

    /** The player runs the command and types the text into the screen it opens. */
    void type(Player player, String command, String text) {
        server.dispatchCommand(player, command);
        player.type(text);
    }

    /** Changes config.yml in the data folder and reloads it as an admin does. */
    void config(String from, String to) throws Exception {
        Path file = new File(plugin.getDataFolder(), "config.yml").toPath();
        Files.writeString(file, Files.readString(file).replace(from, to));
        server.dispatchCommand(server.getConsoleSender(), "bankadmin reload");
    }

    void useSigns() throws Exception {
        config("transactionsType: anvil", "transactionsType: sign");
    }

    void assertLastMessage(String langKey, Player player) {
        assertEquals(plugin.getChat().replace(player, plugin.getLang().getString(langKey), true, true),
                player.messages.get(player.messages.size() - 1));
    }

    void assertMoney(double bank, double wallet, Player player) {
        assertEquals(bank, plugin.getDatabase().getCurrentBalance(player));
        assertEquals(wallet, plugin.getEconomy().getBalance(player));
    }

    String money(double amount) {
        return plugin.getFormat().format(amount);
    }
}
