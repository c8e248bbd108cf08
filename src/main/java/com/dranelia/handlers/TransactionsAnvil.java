/*
 * Lets a player deposit into or withdraw from their bank by typing an amount into an anvil text
 * field. Each method opens an AnvilGUI whose completion callback validates the text as whole
 * digits, checks funds, calls the database and then closes the anvil. Deposits are checked against
 * the player's economy balance and their bank level's deposit limit. Withdrawals are checked
 * against the bank balance stored in the database.
 */
package com.dranelia.handlers;

import com.dranelia.PersonalBank;
import com.dranelia.utils.Chat;
import com.dranelia.utils.Transactions;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TransactionsAnvil implements Transactions {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Chat chat = plugin.getChat();

    /**
     * Returns false when the bank balance plus the new amount would exceed limitDeposit.level<N>
     * for the player's level N. Example: level 2, balance 400, deposit 200 and a limit of 500 give
     * 600 > 500, so false. A level outside 1..maxLevelBank matches no iteration and returns true,
     * which means no limit.
     */
    boolean verifyLimitDeposit(Player player,float money)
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
    public void withDrawMoney(Player p) {
        new AnvilGUI.Builder()
                .onClose(player -> { })
                .onComplete((player, text) -> {
                    // The field starts as a single space, so an untouched field passes this empty
                    // check and gets enterValidNumber from the digit test instead.
                    if (!"".equals(text)) {
                        // Only whole non-negative numbers pass; 12.5, -3 and 1,000 are rejected.
                        // The trimmed text is tested but the raw text is parsed, which works
                        // because parseFloat ignores surrounding whitespace.
                        if (text.trim().matches("[0-9]+")) {
                            // CORRECT VALUE
                            float money = Float.parseFloat(text);
                            float currentMoney = plugin.getDatabase().getCurrentBalance(player);
                            // A digit string too long for a float parses to Infinity, which fails
                            // here and gets notAmountEnoughWithdraw.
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
                    // The anvil closes after every outcome, valid or not.
                    return AnvilGUI.Response.close();
                })
                .text(" ")
                .itemLeft(new ItemStack(Material.PAPER))
                .title(plugin.getLang().getString("anvilMessage"))
                .plugin(plugin)
                .open(p);
    }

    @Override
    public void depositMoney(Player p) {
        new AnvilGUI.Builder()
                .onClose(player -> { })
                .onComplete((player, text) -> {
                    if (!"".equals(text)) {
                        if (text.trim().matches("[0-9]+")) {
                            // CORRECT VALUE
                            float depositMoney = Float.parseFloat(text);
                            // Checks the economy balance, while withdraw checks the bank balance
                            // in the database. After this, the level limit must also hold.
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
                    return AnvilGUI.Response.close();
                })
                .text(" ")
                .itemLeft(new ItemStack(Material.PAPER))
                .title(plugin.getLang().getString("anvilMessage"))
                .plugin(plugin)
                .open(p);
    }
}
