/*
 * Keeps each player's bank balance and level, plus a log of money movements, in two SQL tables
 * reached through one JDBC connection. A backend subclass opens that connection in setup, which
 * has to run before createTables and every other method. Rows are looked up by player name, not by
 * the stored uuid. doDeposit and doWithDraw move money between the economy wallet and the
 * player_data row, and depositMoneyForInvestment adds interest. Each of these movements is logged
 * through saveTransactionWhenDeposit with a timestamp that getTransactions later sorts on and
 * shows as an age. SQL errors are printed rather than thrown, except in createTables.
 */
package com.dranelia.storage;

import com.dranelia.PersonalBank;
import com.dranelia.utils.Chat;
import com.dranelia.utils.DateDifference;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class DatabaseManager {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Chat chat = plugin.getChat();

    /**
     * Package-private so a backend subclass in this package can assign it when setup opens the
     * connection.
     */
    Connection conn;



    public Connection getConnection() {
        return this.conn;
    }

    // Implemented by each database backend to open the connection
    abstract void setup(String host, String port, String database, String user);

    /**
     * Creates each table only when it is missing, so calling this on every start keeps existing
     * rows. In transactions, state is true for money coming into the bank (Deposit, Investment)
     * and false for money leaving it (Withdraw).
     */
    public void createTables() throws SQLException {
        PreparedStatement stmt = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS player_data(uuid VARCHAR, name VARCHAR, money FLOAT, level INT)");
        PreparedStatement stmt2 = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS transactions(name VARCHAR, money FLOAT, state BOOL, reason VARCHAR, time VARCHAR)");
        // Table of transactions save the nem as a strings
        stmt.execute();
        stmt2.execute();
        stmt.close();
        stmt2.close();
    }

    public void saveTransactionWhenDeposit(String name, float money, boolean state, String reason) {
        try (PreparedStatement stmt = this.conn.prepareStatement("INSERT INTO transactions(name, money, state, reason, time) VALUES(?,?,?,?,?)")) {
            stmt.setString(1, name);
            stmt.setFloat(2, money);
            stmt.setBoolean(3, state);
            stmt.setString(4, reason);
            // getTransactions relies on this fixed dd-MM-yyyy HH:mm:ss layout: the year is at
            // characters 7 to 10, the month at 4 to 5, the day at 1 to 2 and the clock from 12 on.
            // Any change here must be matched in that ORDER BY.
            stmt.setString(5, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
            stmt.executeUpdate();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * Returns up to ten lines, richest first, numbered from 1 and colored with § codes, such as
     * "1. §6name ⛃ §e" followed by the formatted amount. Returns null if the query fails.
     */
    public ArrayList<String> getTopBalance() {
        try (PreparedStatement statement = this.conn.prepareStatement("SELECT * FROM player_data ORDER BY money DESC LIMIT 10")) {
            int counter = 1;
            ResultSet resultSet = statement.executeQuery();
            ArrayList<String> balanceTop = new ArrayList<>();

            while (resultSet.next()) {
                String name = resultSet.getString("name");
                float money = resultSet.getFloat("money");
                balanceTop.add(counter + ". §6" + name + " ⛃ §e" + plugin.getFormat().format(money));
                counter++;
            }
            return balanceTop;
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    public ArrayList<String> getTransactions(Player player) {
        // The row limit is joined into the SQL text, not bound. Bukkit's getInt gives 0 for a
        // missing key, and LIMIT 0 returns no rows, so only the notTransactions line is shown. The
        // time text starts with the day, so it is sorted by its year, month, day and then clock.
        try (PreparedStatement statement = this.conn.prepareStatement("SELECT * FROM transactions WHERE name = ? ORDER BY substr(time, 7, 4) DESC, substr(time, 4, 2) DESC, substr(time, 1, 2) DESC, substr(time, 12) DESC LIMIT " + plugin.getConfig().getInt("viewTransactions"))) {
            statement.setString(1, player.getName());
            ResultSet resultSet = statement.executeQuery();
            ArrayList<String> transactionsList = new ArrayList<>();
            while (resultSet.next()) {
                float money = resultSet.getFloat("money");
                boolean state = resultSet.getBoolean("state");
                String time = resultSet.getString("time");
                String showTransaction = "";
                DateDifference dateDiff = new DateDifference();
                // Now is formatted in the same layout as the stored time, so findDifference gets
                // two strings of the same shape. It is rebuilt for each row.
                String timeStamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

                if (state) {
                    showTransaction = "§a+ §6" + plugin.getFormat().format(money) + " §e" + dateDiff.findDifference(time, timeStamp);
                } else {
                    showTransaction = "§c- §6" + plugin.getFormat().format(money) +  " §e" + dateDiff.findDifference(time, timeStamp);
                }
                transactionsList.add(showTransaction);
            }
            // An empty result is replaced by one notTransactions message, so the caller gets at
            // least one line unless the query fails and null is returned.
            if (transactionsList.size() == 0) {
                transactionsList.add(chat.replace(player, plugin.getLang().getString("notTransactions"), true, false));
            }
            return transactionsList;
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return null;
    }

    /**
     * Pays interest on each player_data row that has a positive balance and a level from 1 to
     * maxLevelBank, at the rate in investment.level<n>. Other rows are left alone. For example,
     * money 1000 at level 2 with investment.level2 set to 0.05 gives 50. That 50 is logged as an
     * Investment entry, and the stored balance becomes 1050.
     */
    public void depositMoneyForInvestment() {
        try (PreparedStatement statement = this.conn.prepareStatement("SELECT * FROM player_data")) {
            ResultSet resultSet = statement.executeQuery();
            float currentMoney = 0, investmentMoney, newCurrentMoney;
            String name;
            int level = 0;

            while (resultSet.next()) {
                name = resultSet.getString("name");
                currentMoney = resultSet.getFloat("money");
                level = resultSet.getInt("level");
                if (currentMoney > 0) {
                    for (int i = 1; i <= plugin.getConfig().getInt("maxLevelBank"); i++) {
                        if (level == i) {
                            double investment = plugin.getConfig().getDouble("investment.level" + i);
                            investmentMoney = (float) (currentMoney * investment);
                            newCurrentMoney = currentMoney + investmentMoney;
                            saveTransactionWhenDeposit(name, investmentMoney, true, "Investment");
                            doInvestmentDeposit(name, newCurrentMoney);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 1 when the player has no row, which is the same level doDeposit gives a new row.
     * When several rows share the name, the last one's level wins. Returns 0 if the query fails.
     */
    public int getCurrentLevel(OfflinePlayer player) {
        try (PreparedStatement statement = this.conn.prepareStatement("SELECT level FROM player_data WHERE name=?")) {
            statement.setString(1, player.getName());
            ResultSet resultSet = statement.executeQuery();
            int level = 1;

            while (resultSet.next()) {
                level = resultSet.getInt("level");
            }
            return level;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns 0 both when the player has no row and when the query fails, so a zero balance does
     * not prove a row exists; playerExistInTable answers that.
     */
    public float getCurrentBalance(OfflinePlayer player) {
        try (PreparedStatement statement = this.conn.prepareStatement("SELECT money FROM player_data WHERE name=?")) {
            statement.setString(1, player.getName());
            ResultSet resultSet = statement.executeQuery();
            float currentMoney = 0;

            while (resultSet.next()) {
                currentMoney = resultSet.getFloat("money");
            }
            return currentMoney;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Overwrites the balance with the given absolute amount on every row with that name, rather
     * than adding to it.
     */
    void doInvestmentDeposit(String name, float newCurrentMoney) {
        try (PreparedStatement statement = this.conn.prepareStatement("UPDATE player_data SET money=? WHERE name=?")) {
            statement.setFloat(1, newCurrentMoney);
            statement.setString(2, name);
            statement.executeUpdate();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }


    /**
     * Unlike doDeposit, the current bank balance comes from the caller in currentMoney. With no
     * row, nothing changes and notDeposit is sent. Otherwise the row is updated first, then the
     * amount goes to the wallet, is logged as a Withdraw, and withdrawMoneySuccess is sent.
     */
    public void doWithDraw(Player player, float money, float currentMoney) {
        try {
            if (playerExistInTable(player)) {
                PreparedStatement statement = this.conn.prepareStatement("UPDATE player_data SET money=? WHERE name=?");
                float newMoney = currentMoney - money;
                // A balance that would go below zero is stored as 0.
                if (newMoney < 0) {
                    newMoney = 0;
                }
                statement.setFloat(1, newMoney);
                statement.setString(2, player.getName());
                statement.executeUpdate();
                statement.close();
                plugin.getEconomy().depositPlayer(player, money);
                saveTransactionWhenDeposit(player.getName(), money, false, "Withdraw");
                player.sendMessage(chat.replace(player, plugin.getLang().getString("withdrawMoneySuccess"), true, true));
            } else {
                player.sendMessage(chat.replace(player, plugin.getLang().getString("notDeposit"), true, true));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing row gets the amount added to the balance read from the table. A new player gets
     * a row with their uuid, the amount and level 1. The table is written first, so if that SQL
     * fails the wallet is not charged, nothing is logged and no message is sent.
     */
    public void doDeposit(Player player, float money) {
        try {
            if (playerExistInTable(player)) {
                float currentMoney = getCurrentBalance(player);
                PreparedStatement statement = this.conn.prepareStatement("UPDATE player_data SET money=? WHERE name=?");
                float newMoney = currentMoney + money;
                statement.setFloat(1, newMoney);
                statement.setString(2, player.getName());
                statement.executeUpdate();
                statement.close();
            } else {
                PreparedStatement stmt = this.conn.prepareStatement("INSERT INTO player_data(uuid, name, money, level) VALUES(?, ?,?,?)");
                stmt.setString(1, String.valueOf(player.getUniqueId()));
                stmt.setString(2, player.getName());
                stmt.setFloat(3, money);
                stmt.setInt(4, 1);
                stmt.executeUpdate();
                stmt.close();
            }
            plugin.getEconomy().withdrawPlayer(player, money);
            saveTransactionWhenDeposit(player.getName(), money, true, "Deposit");
            player.sendMessage(chat.replace(player, plugin.getLang().getString("depositMoneySuccess"), true, true));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row has the player's name. A failed query also returns false, the
     * same answer as no row.
     */
    public boolean playerExistInTable(Player player) {
        try (PreparedStatement statement = conn.prepareStatement("SELECT * FROM player_data WHERE name=?")) {
            statement.setString(1, player.getName());
            ResultSet resultSet = statement.executeQuery();

            if(!resultSet.next()) {
                return false;
            }
            return true;
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return false;
    }

}
