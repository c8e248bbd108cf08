/*
 * Checks the refusals and limits behind the jobs. Each bad deposit or withdrawal gets its lang
 * message and leaves both balances unchanged, on the anvil and, after useSigns, on the sign. Admin
 * permission, death, interest by level and the date difference are covered too.
 */
package com.dranelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranelia.utils.DateDifference;

import java.sql.PreparedStatement;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on.
 */
class RulesTest extends ServerTest {

    @Test
    void depositsAboveTheLevelLimitAreRefusedOnBothScreens() throws Exception {
        Player rich = server.join("Rich", 20000);
        plugin.getDatabase().doDeposit(rich, 9500);
        // 9500 + 501 goes past the 10000 limit, while 500 lands on it exactly and is accepted.
        type(rich, "bank deposit", "501");
        assertLastMessage("exceedLimitBank", rich);
        type(rich, "bank deposit", "500");
        assertMoney(10000, 10000, rich);
        plugin.getDatabase().doWithDraw(rich, 500, 10000);
        useSigns();
        type(rich, "bank deposit", "501");
        assertLastMessage("exceedLimitBank", rich);
        assertMoney(9500, 10500, rich);
    }

    @Test
    void depositsAboveTheWalletAreRefused() throws Exception {
        // 5001 is one more than Steve's wallet of 5000.
        type(steve, "bank deposit", "5001");
        assertLastMessage("notEnoughMoney", steve);
        useSigns();
        type(steve, "bank deposit", "5001");
        assertLastMessage("notEnoughMoney", steve);
        assertMoney(0, 5000, steve);
    }

    @Test
    void amountsMustBeDigits() throws Exception {
        // An empty answer and a malformed one get different messages; a minus sign or an untrimmed
        // leading space counts as malformed.
        type(steve, "bank deposit", "");
        assertLastMessage("enterValidAmount", steve);
        type(steve, "bank withdraw", "-5");
        assertLastMessage("enterValidNumber", steve);
        useSigns();
        type(steve, "bank withdraw", "");
        assertLastMessage("enterValidAmount", steve);
        type(steve, "bank deposit", " 500");
        assertLastMessage("enterValidNumber", steve);
        assertMoney(0, 5000, steve);
    }

    @Test
    void anEditedSignIsRefusedAndClosed() throws Exception {
        useSigns();
        // The amount is right but the sign's other text was changed; the screen is not reopened,
        // so the later answer moves nothing.
        type(steve, "bank deposit", "500|changed||");
        assertLastMessage("signFailed", steve);
        steve.type("500");
        assertMoney(0, 5000, steve);
    }

    @Test
    void withdrawalsNeedABankThatHoldsTheAmount() throws Exception {
        // With nothing in the bank, the refusal comes before the amount is judged, even for 0.
        type(steve, "bank withdraw", "0");
        assertLastMessage("notDeposit", steve);
        plugin.getDatabase().doDeposit(steve, 1000);
        type(steve, "bank withdraw", "1001");
        assertLastMessage("notAmountEnoughWithdraw", steve);
        useSigns();
        type(steve, "bank withdraw", "1001");
        assertLastMessage("notAmountEnoughWithdraw", steve);
        assertMoney(1000, 4000, steve);
    }

    @Test
    void adminCommandsNeedThePermissionAndAPositiveAmount() {
        ConsoleCommandSender console = server.getConsoleSender();
        server.dispatchCommand(console, "bankadmin deposit Steve 0");
        server.dispatchCommand(console, "bankadmin withdraw Steve -5");
        // Zero and a negative amount both get this message, and nothing else reaches the console.
        String invalid = plugin.getChat().replace(steve, plugin.getLang().getString("invalidMoneyAdmin"), true, true);
        assertEquals(List.of(invalid, invalid), console.messages);
        server.dispatchCommand(steve, "bankadmin deposit Steve 100");
        // The permission message goes out raw, without the prefix or colour that Chat.replace
        // adds.
        assertEquals(plugin.getLang().getString("noPermission"), steve.messages.get(0));
        assertTrue(server.tabComplete(steve, "bankadmin ").isEmpty());
        assertMoney(0, 5000, steve);
    }

    @Test
    void deathTakesNothingFromAnEmptyWalletAndMayStayQuiet() throws Exception {
        Player poor = server.join("Poor", 0);
        // An empty wallet loses nothing and gets no message.
        server.getPluginManager().callEvent(new PlayerDeathEvent(poor));
        assertTrue(poor.messages.isEmpty());
        config("displayMessageWhenDie: true", "displayMessageWhenDie: false");
        server.getPluginManager().callEvent(new PlayerDeathEvent(steve));
        // Silencing the message still takes the money.
        assertMoney(0, 4500, steve);
        assertTrue(steve.messages.isEmpty());
    }

    @Test
    void interestGoesToPositiveBanksOfTheConfiguredLevels() throws Exception {
        Player second = server.join("Second", 1000);
        Player unknown = server.join("Unknown", 1000);
        Player empty = server.join("Empty", 1000);
        plugin.getDatabase().doDeposit(second, 1000);
        plugin.getDatabase().doDeposit(unknown, 1000);
        plugin.getDatabase().doDeposit(empty, 1000);
        plugin.getDatabase().doWithDraw(empty, 1000, 1000);
        PreparedStatement statement = plugin.getDatabase().getConnection().prepareStatement("UPDATE player_data SET level=? WHERE name=?");
        for (Object[] row : new Object[][] {{2, "Second"}, {4, "Unknown"}}) {
            statement.setInt(1, (Integer) row[0]);
            statement.setString(2, (String) row[1]);
            statement.executeUpdate();
        }
        // After one period, level 2 earns 2% (1000 to 1020), level 4 earns nothing, and an empty
        // bank stays at 0.
        server.tick(3600 * 20);
        assertEquals(1020, plugin.getDatabase().getCurrentBalance(second));
        assertEquals(1000, plugin.getDatabase().getCurrentBalance(unknown));
        assertEquals(0, plugin.getDatabase().getCurrentBalance(empty));
    }

    @Test
    void timeBetweenTwoDates() {
        // From 22:00:00 to 01:04:05 three days later is 183845 seconds: 2 days, then 51 % 24 = 3
        // hours, 3064 % 60 = 4 minutes and 5 seconds.
        assertEquals("2d 3h 4m 5s", new DateDifference().findDifference("30-12-2026 22:00:00", "02-01-2027 01:04:05"));
        // Text that is not a date gives an empty result.
        assertEquals("", new DateDifference().findDifference("yesterday", "02-01-2027 01:04:05"));
    }
}
