package com.dranelia.storage;

import com.dranelia.PersonalBank;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Keeps the database in the file database.db of the plug-in's data folder.
 */
public class SQLite extends DatabaseManager {

    // SQLite needs no host, port or user
    @Override
    public void setup(String host, String port, String database, String user) {
        File file = new File(PersonalBank.getPlugin(PersonalBank.class).getDataFolder(), database + ".db");
        try {
            conn = DriverManager.getConnection("jdbc:sqlite:" + file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
