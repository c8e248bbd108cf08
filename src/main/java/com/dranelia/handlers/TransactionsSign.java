/*
 * Lets a player deposit or withdraw by writing an amount on a sign editor. Each method opens a
 * sign menu whose first line is blank for the amount and whose other three lines hold fixed
 * language strings. The response callback checks that those three lines are unchanged, validates
 * the amount as whole digits, checks funds and calls the database. Deposits are checked against
 * the economy balance and the level's deposit limit. Withdrawals are checked against the bank
 * balance.
 */
package com.dranelia.handlers;

import com.dranelia.PersonalBank;
import com.dranelia.utils.Chat;
import com.dranelia.utils.Transactions;
import com.google.common.collect.Lists;

import org.bukkit.entity.Player;

public class TransactionsSign implements Transactions {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Chat chat = plugin.getChat();

    /**
     * Applies the same rule as the anvil flow: it returns false when bank balance plus amount
     * exceeds limitDeposit.level<N> for the player's level N, and true when the level is outside
     * 1..maxLevelBank. For example, level 1 with balance 0, amount 300 and limit 250 gives false.
     */
    boolean verifyLimitDeposit(Player player, float money)
    {
        int level = plugin.getDatabase().getCurrentLevel(player);
        float currentMoneyInDB = plugin.getDatabase().getCurrentBalance(player);
        for(int i = 1; i<= plugin.getConfig().getInt("maxLevelBank"); i++)
        {
            if(level == i)
            {
                double maxMoney = plugin.getConfig().getDouble("limitDeposit.level" + i);
                float totalMoney = money + currentMoneyInDB;
                if (totalMoney > maxMoney) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void depositMoney(Player p) {
        plugin.getSignMenuFactory()
        .newMenu(Lists.newArrayList("", plugin.getLang().getString("signTextLine1"), plugin.getLang().getString("signTextLine2"), plugin.getLang().getString("signTextLine3")))
                .reopenIfFail()
                .response((player, lines) -> {
                    // The second to fourth sign lines must still equal their language strings. If
                    // the player edited any of them, signFailed is sent and no transaction runs.
                    if(lines[1].equals(plugin.getLang().getString("signTextLine1")) && lines[2].equals(plugin.getLang().getString("signTextLine2")) && lines[3].equals(plugin.getLang().getString("signTextLine3")))
                    {
                        // IS TRANSACTION SIGN
                        if (!"".equals(lines[0])) {
                            // Unlike the anvil, the first line is not trimmed, so " 50" fails here
                            // with enterValidNumber. Only plain whole digits such as 50 pass; 12.5
                            // and -3 do not.
                            if (lines[0].matches("[0-9]+")) {
                                // CORRECT VALUE
                                float depositMoney = Float.parseFloat(lines[0]);
                                // The amount must not exceed the economy balance and must then fit
                                // under the level limit. A digit string too long for a float
                                // parses to Infinity and gets notEnoughMoney.
                                if (plugin.getEconomy().getBalance(p) >= depositMoney) {
                                    if (verifyLimitDeposit(p, depositMoney)) {
                                        plugin.getDatabase().doDeposit(p, depositMoney);
                                    } else {
                                        p.sendMessage(chat.replace(p, plugin.getLang().getString("exceedLimitBank"), true, true));
                                    }
                                } else {
                                    p.sendMessage(chat.replace(p, plugin.getLang().getString("notEnoughMoney"), true, true));
                                }
                            } else {
                                // NOT VALUE
                                player.sendMessage(chat.replace(p, plugin.getLang().getString("enterValidNumber"), true, true));
                            }
                        } else {
                            // NOT VALUE
                            player.sendMessage(chat.replace(p, plugin.getLang().getString("enterValidAmount"), true, true));
                        }
                    }else{
                        player.sendMessage(chat.replace(p, plugin.getLang().getString("signFailed"), true, true));
                    }
                    // Every path returns false, whether or not a deposit happened.
                    return false;

                }).open(p);
    }

    @Override
    public void withDrawMoney(Player p) {
        plugin.getSignMenuFactory()
                .newMenu(Lists.newArrayList("", plugin.getLang().getString("signTextLine1"), plugin.getLang().getString("signTextLine2"), plugin.getLang().getString("signTextLine3")))
                .reopenIfFail()
                .response((player, lines) -> {
                    if(lines[1].equals(plugin.getLang().getString("signTextLine1")) && lines[2].equals(plugin.getLang().getString("signTextLine2")) && lines[3].equals(plugin.getLang().getString("signTextLine3")))
                    {
                        // IS TRANSACTION SIGN
                        if (!"".equals(lines[0])) {
                            // Uses the same digit rule as deposit: no trimming, no decimals and no
                            // sign.
                            if (lines[0].matches("[0-9]+")) {
                                // CORRECT VALUE
                                float money = Float.parseFloat(lines[0]);
                                float currentMoney = plugin.getDatabase().getCurrentBalance(player);
                                // Withdrawals are checked against the bank balance from the
                                // database. An amount equal to it passes; one unit more does not.
                                if (money <= currentMoney) {
                                    plugin.getDatabase().doWithDraw(p, money,currentMoney);
                                } else {
                                    player.sendMessage(chat.replace(player, plugin.getLang().getString("notAmountEnoughWithdraw"), true, true));
                                }
                            } else {
                                // NOT VALUE
                                player.sendMessage(chat.replace(p, plugin.getLang().getString("enterValidNumber"), true, true));
                            }
                        } else {
                            // NOT VALUE
                            player.sendMessage(chat.replace(p, plugin.getLang().getString("enterValidAmount"), true, true));
                        }
                    }else{
                        player.sendMessage(chat.replace(p, plugin.getLang().getString("signFailed"), true, true));
                    }
                    // As in deposit, the callback returns false whatever the outcome.
                    return false;

                }).open(p);
    }
}
