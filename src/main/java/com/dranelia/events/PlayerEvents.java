/*
 * On each player death, takes a configured fraction of the player's economy balance and optionally
 * sends them a message.
 */
package com.dranelia.events;

import com.dranelia.PersonalBank;
import com.dranelia.utils.Chat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerEvents implements Listener {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Chat chat = plugin.getChat();

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        double currentMoney = plugin.getEconomy().getBalance(p);
        if(currentMoney > 0)
        {
            // The config value is used as a multiplier: a balance of 400 with
            // deathLostMoneyPercent 0.25 loses 100. Zero or negative balances are skipped by the
            // check above.
            double moneyToTake = currentMoney * plugin.getConfig().getDouble("deathLostMoneyPercent");
            plugin.getEconomy().withdrawPlayer(p,moneyToTake);
            if(plugin.getConfig().getBoolean("displayMessageWhenDie")){
                p.sendMessage(chat.replace(p,plugin.getLang().getString("lostMoneyForDie"),true,true));
            }
        }
    }
}
