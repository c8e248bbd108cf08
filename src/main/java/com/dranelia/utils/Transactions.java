/*
 * Declares the two bank actions, withdrawing and depositing, each for a given player.
 */
package com.dranelia.utils;

import org.bukkit.entity.Player;

public interface Transactions {

    void withDrawMoney(Player player);

    void depositMoney(Player player);
}
