/*
 * Each test drives the plug-in as a player or the console would, through commands, typed answers,
 * events and ticks. It then checks the bank from the database, the wallet from the economy and the
 * last message against lang. Some tests write rows straight into the database.
 */
package com.dranelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

/**
 * One test a job, as a player or an admin starts it.
 */
class JobsTest extends ServerTest {

    @Test
    void adminCommandsMoveMoneyAndList() throws Exception {
        ConsoleCommandSender console = server.getConsoleSender();
        Player alex = server.join("Alex", 3000);
        server.dispatchCommand(console, "bankadmin deposit Steve 1000");
        assertLastMessage("depositMoneySuccess", steve);
        // The lower-case steve still finds the player, and bancoadmin works as bankadmin does.
        server.dispatchCommand(console, "bancoadmin withdraw steve 300");
        // An admin deposit moves money from the wallet: 5000 - 1000 + 300 leaves 4300 in the
        // wallet and 700 in the bank.
        assertMoney(700, 4300, steve);
        assertEquals(plugin.getChat().replace(steve, plugin.getLang().getString("withdrawAdminSuccess"), true, true), console.messages.get(1));
        server.dispatchCommand(console, "bankadmin deposit Alex 2000");

        console.messages.clear();
        server.dispatchCommand(console, "bankadmin balanceTop");
        server.dispatchCommand(console, "bankadmin transactions Steve");
        assertEquals("1. §6Alex ⛃ §e" + money(2000), console.messages.get(0));
        assertEquals("2. §6Steve ⛃ §e" + money(700), console.messages.get(1));
        assertEquals("§6--- Transactions of Steve ---", console.messages.get(2));
        // This is either of Steve's two entries, a green plus or a red minus; the age must show
        // under ten seconds.
        assertTrue(console.messages.get(3).matches("§[ac][+-] §6(" + money(1000) + "|300.00) §e0d 0h 0m \\ds"));
        assertEquals(6, console.messages.size());
        assertMoney(2000, 1000, alex);

        // The newest first, across a change of year
        PreparedStatement statement = plugin.getDatabase().getConnection().prepareStatement("INSERT INTO transactions(name, money, state, reason, time) VALUES('Alex', ?, true, 'Deposit', ?)");
        for (Object[] row : new Object[][] {{1f, "31-12-2025 12:00:00"}, {2f, "01-01-2026 12:00:00"}}) {
            statement.setFloat(1, (Float) row[0]);
            statement.setString(2, (String) row[1]);
            statement.executeUpdate();
        }
        config("viewTransactions: 10", "viewTransactions: 2");
        console.messages.clear();
        // With viewTransactions at 2, only the newest deposit and the later inserted row show; a
        // plain text sort of day-first dates would pick the wrong row.
        server.dispatchCommand(console, "bankadmin transactions Alex");
        assertTrue(console.messages.get(1).startsWith("§a+ §6" + money(2000)));
        assertTrue(console.messages.get(2).startsWith("§a+ §6" + money(2)));
    }

    @Test
    void adminTabCompletionForAPlayer() {
        Player alex = server.join("Alex", 0);
        alex.setOp(true);
        assertEquals(List.of("reload", "balanceTop", "deposit", "withdraw", "balance", "transactions"), server.tabComplete(alex, "bankadmin "));
        // The typed S does not narrow the list: every online name comes back, in the order the
        // players joined.
        assertEquals(List.of("Steve", "Alex"), server.tabComplete(alex, "bancoadmin balance S"));
        assertEquals(List.of("1000", "2000", "10000"), server.tabComplete(alex, "bankadmin withdraw Steve "));
    }

    @Test
    void anvilDeposit() {
        type(steve, "bank deposit", "1200");
        assertMoney(1200, 3800, steve);
        assertLastMessage("depositMoneySuccess", steve);
    }

    @Test
    void anvilWithdraw() throws Exception {
        // doDeposit also takes from the wallet, so taking 200 back leaves 1000 in the bank and
        // 4000 in the wallet.
        plugin.getDatabase().doDeposit(steve, 1200);
        type(steve, "banco withdraw", "200");
        assertMoney(1000, 4000, steve);
        assertLastMessage("withdrawMoneySuccess", steve);

        // The bank's queries leave the database free, so another program may raise Steve's level
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db"))) {
            other.createStatement().executeUpdate("UPDATE player_data SET level = 2");
        }
        // The level is read from the database again, so the other program's change shows.
        assertEquals(2, plugin.getDatabase().getCurrentLevel(steve));
    }

    @Test
    void signDeposit() throws Exception {
        useSigns();
        server.dispatchCommand(steve, "bank deposit");
        // The sign stands at Steve's feet while he writes, and the air returns after.
        assertEquals(Material.OAK_SIGN, steve.getLocation().getBlock().getType());
        steve.type("1200");
        assertMoney(1200, 3800, steve);
        assertLastMessage("depositMoneySuccess", steve);
        assertEquals(Material.AIR, steve.getLocation().getBlock().getType());
    }

    @Test
    void signWithdraw() throws Exception {
        useSigns();
        plugin.getDatabase().doDeposit(steve, 1200);
        type(steve, "bank withdraw", "200");
        assertMoney(1000, 4000, steve);
        assertLastMessage("withdrawMoneySuccess", steve);
    }

    @Test
    void deathTakesAShareOfTheWallet() {
        server.getPluginManager().callEvent(new PlayerDeathEvent(steve));
        // With this config a death takes a tenth of the wallet, 500 of 5000, and leaves the bank
        // alone.
        assertMoney(0, 4500, steve);
        assertLastMessage("lostMoneyForDie", steve);
    }

    @Test
    void interestIsPaidEachPeriod() {
        plugin.getDatabase().doDeposit(steve, 1000);
        // One tick short of a period nothing is paid; at the period, 1% of 1000 adds 10 and one
        // transaction.
        server.tick(3600 * 20 - 1);
        assertEquals(1000, plugin.getDatabase().getCurrentBalance(steve));
        server.tick(1);
        assertEquals(1010, plugin.getDatabase().getCurrentBalance(steve));
        assertEquals(2, plugin.getDatabase().getTransactions(steve).size());
    }

    @Test
    void messagesCarryThePlayersFigures() {
        plugin.getDatabase().doDeposit(steve, 1234.5f);
        server.dispatchCommand(server.getConsoleSender(), "bankadmin balance Steve");
        // The bank figure goes through the format as 1,234.50, while the wallet prints as a plain
        // number.
        assertEquals("§6[§eBank§6] §r§eSteve: bank " + money(1234.5) + ", wallet 3765.5.", server.getConsoleSender().messages.get(0));
    }
}
