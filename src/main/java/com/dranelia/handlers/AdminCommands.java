/*
 * Carries out admin bank actions for a target player and reports each result to the command
 * sender. Deposits and withdrawals go through the plugin database. Replies come from language
 * strings filled in by Chat.replace for the target player.
 */
package com.dranelia.handlers;

import com.dranelia.PersonalBank;
import com.dranelia.utils.Chat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommands {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Chat chat = plugin.getChat();

    /**
     * Lines come from the database already formatted and are sent in order. An empty list sends
     * nothing.
     */
    public void showTopBalance(CommandSender sender){
        ArrayList<String> balances = plugin.getDatabase().getTopBalance();
        for(int i=0;i<balances.size();i++)
        {
            sender.sendMessage(balances.get(i));
        }
    }

    public void doDeposit(CommandSender sender, Player player,float money)
    {
        // Only strictly positive amounts go through. Zero, negatives and NaN all fail this test
        // and get invalidMoneyAdmin.
        if(money > 0){
            plugin.getDatabase().doDeposit(player, money);
            sender.sendMessage(chat.replace(player, plugin.getLang().getString("depositAdminSuccess"),true,true));
        }else{
            sender.sendMessage(chat.replace(player, plugin.getLang().getString("invalidMoneyAdmin"),true,true));
        }
    }

    public void doWithdraw(CommandSender sender, Player player,float money)
    {
        if(money > 0){
            // The balance is read first because the database withdraw call takes it alongside the
            // amount.
            float currentBalance =  plugin.getDatabase().getCurrentBalance(player);
            plugin.getDatabase().doWithDraw(player, money, currentBalance);
            sender.sendMessage(chat.replace(player, plugin.getLang().getString("withdrawAdminSuccess"),true,true));
        }else{
            sender.sendMessage(chat.replace(player, plugin.getLang().getString("invalidMoneyAdmin"),true,true));
        }
    }

    public void showBalance(CommandSender sender, Player player)
    {
        sender.sendMessage(chat.replace(player, plugin.getLang().getString("balanceAdminSuccess"),true,true));
    }

    public void showTransactions(CommandSender sender, Player player)
    {
        List<String> transactions = plugin.getDatabase().getTransactions(player);
        // The header is inserted at index 0 and the footer appended, so the returned list must
        // accept add. With no transactions the sender still sees both lines.
        transactions.add(0,chat.replace(player, plugin.getLang().getString("showTransactionsFirstLine"),true,false));
        transactions.add(chat.replace(player, plugin.getLang().getString("showTransactionsLastLine"),true,false));
        for(int i=0;i<transactions.size();i++){
            sender.sendMessage(transactions.get(i));
        }
    }

}
