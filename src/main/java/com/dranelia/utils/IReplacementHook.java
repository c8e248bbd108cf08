package com.dranelia.utils;

import org.bukkit.OfflinePlayer;

/**
 * Implementations map one placeholder identifier to text; target and extra may go unused.
 */
public interface IReplacementHook {
    /**
     * Replace placeholders for an input identifier.
     *
     * @param player Player.
     * @param target Target player.
     * @param extra An optional parameter.
     * @param identifier Placeholder.
     * @return Replacement or null.
     */
    String replace(OfflinePlayer player, OfflinePlayer target, String extra, String identifier);

}
