/*
 * Sends a player's /bank deposit or /bank withdraw to the anvil or sign screen, both built once
 * with the executor and reused for every command.
 */
package com.dranelia.command;

import com.dranelia.PersonalBank;
import com.dranelia.handlers.TransactionsAnvil;
import com.dranelia.handlers.TransactionsSign;
import com.dranelia.utils.Transactions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * bank deposit and bank withdraw open the screen that config transactionsType names: sign, or
 * else the anvil.
 */
public class CommandBank implements CommandExecutor {

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final Transactions anvil = new TransactionsAnvil();
    private final Transactions sign = new TransactionsSign();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false lets the server show the command's usage to the console, or to a player
        // who gave no arguments.
        if (!(sender instanceof Player) || args.length == 0) {
            return false;
        }
        // Read on each command, so a reload that changes transactionsType takes effect at once.
        Transactions transactions = "sign".equals(plugin.getConfig().getString("transactionsType")) ? sign : anvil;
        if (args[0].equals("deposit")) {
            transactions.depositMoney((Player) sender);
        } else if (args[0].equals("withdraw")) {
            transactions.withDrawMoney((Player) sender);
        }
        return true;
    }
}
