/*
 * Routes the bankadmin and bancoadmin commands to AdminCommands and offers tab completion for
 * them. onCommand checks the permission and picks a subcommand from args[0]. It then resolves the
 * named player from args[1] among online players and parses the amount from args[2]. Any exception
 * along the way makes onCommand return false. onTabComplete suggests subcommands, then online
 * player names, then fixed sample amounts, depending on how many arguments have been typed.
 */
package com.dranelia.command;

import com.dranelia.PersonalBank;
import com.dranelia.handlers.AdminCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandAdmin implements CommandExecutor, TabCompleter {

    /**
     * Created once in the constructor and reused for every command this executor handles.
     */
    AdminCommands adminCommands;

    public CommandAdmin(){
        adminCommands = new AdminCommands();
    }

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try {
            // The console bypasses the permission check. A player without the permission gets
            // noPermission and the method still returns true, so no usage text follows.
            if (!sender.hasPermission("personalbank.admin") && !(sender instanceof ConsoleCommandSender)) {
                sender.sendMessage(plugin.getLang().getString("noPermission"));
            }else{
                if (cmd.getName().equalsIgnoreCase("bankadmin") ||
                        cmd.getName().equalsIgnoreCase("bancoadmin")) {
                    // bankadmin reload //bankadmin transactions <player>
                    // bankadmin deposit <player> <amount>
                    // bankadmin withdraw <player> <amount>
                    // bankadmin balance <player>
                    // bankadmin balanceTop
                    if (args[0].equals("reload")) {
                        // Subcommand names are matched case-sensitively, so Reload or BALANCETOP
                        // fall through every branch and return true with no reply.
                        plugin.reloadConfig();
                        sender.sendMessage("§aThe plugin has been reloaded");
                    }
                    // balanceTop sits outside the else-if chain below, but no name matches more
                    // than one branch, so at most one action runs per call.
                    if (args[0].equals("balanceTop")){
                        adminCommands.showTopBalance(sender);
                    }
                    if(args[0].equals("deposit"))
                    {
                        // getPlayer finds only online players. An unknown or offline name gives
                        // null, and the command ends silently with true.
                        Player target = Bukkit.getServer().getPlayer(args[1]);
                        // A missing amount throws ArrayIndexOutOfBoundsException and a non-numeric
                        // one such as 10k throws NumberFormatException. Both reach the catch and
                        // return false. A value such as 1e3 parses to 1000.
                        if(target!=null){
                            // TODO: Check if args is int
                            adminCommands.doDeposit(sender,target,Float.parseFloat(args[2]));
                        }
                    }
                    else if(args[0].equals("withdraw"))
                    {
                        // Same player lookup and amount parsing as deposit; the check on the
                        // amount's sign happens in AdminCommands.
                        Player target = Bukkit.getServer().getPlayer(args[1]);
                        if(target!=null){
                            // TODO: Check if args is int
                            adminCommands.doWithdraw(sender,target,Float.parseFloat(args[2]));
                        }
                    }
                    else if(args[0].equals("balance"))
                    {
                        Player target = Bukkit.getServer().getPlayer(args[1]);
                        if(target!=null){
                            adminCommands.showBalance(sender,target);
                        }
                    }
                    else if(args[0].equals("transactions"))
                    {
                        Player target = Bukkit.getServer().getPlayer(args[1]);
                        if(target!=null){
                            adminCommands.showTransactions(sender,target);
                        }
                    }
                }
            }
        }catch (Exception ex){
            // missing or malformed arguments: false makes the server show the command's usage
            return false;
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders get null, which Bukkit treats as a request for its default completion
        // of online player names.
        if(!(sender instanceof Player))
        {
            return null;
        }
        List<String> output = new ArrayList<>();
        Player player = (Player) sender;
        // Without the permission this branch is empty, so the empty list is returned and nothing
        // is suggested.
        if (!player.hasPermission("personalbank.admin") && !(sender instanceof ConsoleCommandSender)) {
        } else{
            if (cmd.getName().equalsIgnoreCase("bankadmin") ||
                    cmd.getName().equalsIgnoreCase("bancoadmin")) {
                if(args.length == 1)
                {
                    // bankadmin reload //bankadmin transactions <player>
                    output.add("reload");
                    output.add("balanceTop");
                    output.add("deposit");
                    output.add("withdraw");
                    output.add("balance");
                    output.add("transactions");
                    return output;
                }
                else if(args.length == 2)
                {
                    // Player names are offered as the second argument for every subcommand,
                    // including reload and balanceTop, which take no player.
                    for(Player p : Bukkit.getOnlinePlayers()) {
                        output.add(p.getName());
                    }
                    return output;
                }
                else if((args.length == 3) && (args[0].equals("deposit") || args[0].equals("withdraw")))
                {
                    // Amounts are offered only for deposit and withdraw. These three values are
                    // fixed samples, not derived from any balance.
                    output.add("1000");
                    output.add("2000");
                    output.add("10000");
                    return output;
                }
            }
        }
        // Reached for other command names or when more arguments are typed, giving an empty
        // suggestion list.
        return output;
    }
}
