/*
 * Starts the plug-in and builds the objects the rest of it shares through getters: lang.yml
 * messages, the money format, the economy service, the chat helper, the SQLite database and the
 * sign menus. onEnable creates the tables before anything can touch them. It then registers
 * listeners, commands and a repeating interest task.
 */
package com.dranelia;

import com.dranelia.command.CommandAdmin;
import com.dranelia.command.CommandBank;
import com.dranelia.events.PlayerEvents;
import com.dranelia.storage.DatabaseManager;
import com.dranelia.storage.SQLite;
import com.dranelia.utils.Chat;
import com.dranelia.utils.SignMenuFactory;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PersonalBank extends JavaPlugin {

    private FileConfiguration lang;
    private DecimalFormat format;
    private Economy economy;
    private Chat chat;
    private DatabaseManager database;
    private SignMenuFactory signMenuFactory;

    @Override
    public void onEnable() {
        // The handlers read getChat() while they are made, so these come before them
        saveDefaultConfig();
        // The check keeps an edited lang.yml as it is; saveResource with false would not overwrite
        // it either, but it would log a warning.
        File langFile = new File(getDataFolder(), "lang.yml");
        if (!langFile.exists()) {
            saveResource("lang.yml", false);
        }
        lang = YamlConfiguration.loadConfiguration(langFile);
        // Two decimals with grouping, so 1234.5 prints as 1,234.50.
        format = new DecimalFormat("#,##0.00");
        economy = getServer().getServicesManager().load(Economy.class);
        chat = new Chat();

        SQLite sqlite = new SQLite();
        sqlite.setup(null, null, "database", null);
        database = sqlite;
        try {
            database.createTables();
        } catch (SQLException e) {
            // Without the tables nothing can work, so the plug-in does not start
            throw new IllegalStateException(e);
        }

        // The factory registers itself as a listener in its constructor, so making it once here is
        // all it needs.
        signMenuFactory = new SignMenuFactory(this);
        getServer().getPluginManager().registerEvents(new PlayerEvents(), this);
        CommandAdmin commandAdmin = new CommandAdmin();
        // getCommand gives null for a name that plugin.yml does not declare, so every name used
        // here must be declared there.
        getCommand("bankadmin").setExecutor(commandAdmin);
        getCommand("bankadmin").setTabCompleter(commandAdmin);
        getCommand("bancoadmin").setExecutor(commandAdmin);
        getCommand("bancoadmin").setTabCompleter(commandAdmin);
        getCommand("bank").setExecutor(new CommandBank());

        // timeForInvestment is in seconds, and the server runs 20 ticks a second
        long period = getConfig().getInt("timeForInvestment") * 20L;
        // For example, 3600 seconds gives 72,000 ticks; the first payment also waits one full
        // period instead of running at start.
        getServer().getScheduler().runTaskTimer(this, database::depositMoneyForInvestment, period, period);
    }

    public Chat getChat() {
        return chat;
    }

    public DatabaseManager getDatabase() {
        return database;
    }

    public Economy getEconomy() {
        return economy;
    }

    public FileConfiguration getLang() {
        return lang;
    }

    public DecimalFormat getFormat() {
        return format;
    }

    public SignMenuFactory getSignMenuFactory() {
        return signMenuFactory;
    }
}
