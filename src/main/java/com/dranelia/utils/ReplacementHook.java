/*
 * Turns a placeholder identifier into its text for one player. The wallet comes from the economy,
 * the bank balance and level come from the database, and the rest comes from config. An identifier
 * with no case here gives null.
 */
package com.dranelia.utils;

import com.dranelia.PersonalBank;

import org.bukkit.OfflinePlayer;

public class ReplacementHook implements IReplacementHook{

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);

    @Override
    public String replace(OfflinePlayer player, OfflinePlayer target, String extra, String identifier) {

        switch (identifier) {
            case "player":
                return player.getName();
            case "wallet_balance":
                // The wallet balance is returned unformatted, unlike current_balance.
                return String.valueOf(plugin.getEconomy().getBalance(player));
            case "current_balance":
                return plugin.getFormat().format(plugin.getDatabase().getCurrentBalance(player));
            case "death_percent":
                return String.valueOf(plugin.getConfig().getDouble("deathLostMoneyPercent"));
            case "limit_deposit":
                int level = plugin.getDatabase().getCurrentLevel(player);
                for (int i = 1; i <= plugin.getConfig().getInt("maxLevelBank"); i++) {
                    if (level == i) {
                        return plugin.getFormat().format(plugin.getConfig().getDouble("limitDeposit.level" + i));
                    }
                }
                // A level outside 1 to maxLevelBank has no limit, so the placeholder stays as it is
                break;
            // timeForInvestment is divided by 3600 with integer division, so the remainder is
            // dropped and 5400 gives 1.
            case "time_inverstment":
                int time = plugin.getConfig().getInt("timeForInvestment");
                int hours = time /3600;
                return String.valueOf(hours);
        }
        return null;
    }
}
