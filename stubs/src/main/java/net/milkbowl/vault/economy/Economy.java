// Stand-in for Vault's Economy with an economy plug-in behind it: each player's wallet, kept in
// memory; a withdrawal larger than the wallet is refused.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {

    private final Map<UUID, Double> wallets = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return wallets.getOrDefault(player.getUniqueId(), 0.0);
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return new EconomyResponse(amount, wallets.merge(player.getUniqueId(), amount, Double::sum), null);
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount > balance) {
            return new EconomyResponse(0, balance, "Insufficient funds");
        }
        wallets.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, null);
    }
}
