/*
 * Builds one-shot text prompts on a sign. open swaps the block at the player's feet for an oak
 * sign with the given lines, records the menu under the player and opens the editor. When that
 * player finishes, onSignChange drops the record, restores the block type and passes the lines to
 * the response, which must be set before then.
 */
package com.dranelia.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;

/**
 * Asks a player for text on a sign placed where he stands; the block is put back once he has
 * written.
 */
public class SignMenuFactory implements Listener {

    /**
     * At most one waiting menu per player; opening a second one replaces the first.
     */
    private final Map<Player, SignMenu> inputs = new HashMap<>();

    public SignMenuFactory(Plugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public SignMenu newMenu(List<String> lines) {
        return new SignMenu(lines);
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        Player player = event.getPlayer();
        SignMenu menu = inputs.remove(player);
        if (menu == null) {
            return;
        }
        // Restored before any reopen, so open records the original type again rather than the
        // sign.
        event.getBlock().setType(menu.previousType);
        // The responses return false once they have answered the player
        if (menu.response.test(player, event.getLines()) && menu.reopenIfFail) {
            menu.open(player);
        }
    }

    public class SignMenu {

        private final List<String> lines;
        private boolean reopenIfFail;
        private BiPredicate<Player, String[]> response;
        private Material previousType;

        SignMenu(List<String> lines) {
            this.lines = lines;
        }

        public SignMenu reopenIfFail() {
            reopenIfFail = true;
            return this;
        }

        public SignMenu response(BiPredicate<Player, String[]> response) {
            this.response = response;
            return this;
        }

        public void open(Player player) {
            Block block = player.getLocation().getBlock();
            previousType = block.getType();
            block.setType(Material.OAK_SIGN);
            Sign sign = (Sign) block.getState();
            // Bukkit's setLine throws for an index above 3, so lines may hold at most four
            // entries.
            for (int i = 0; i < lines.size(); i++) {
                sign.setLine(i, lines.get(i));
            }
            sign.update();
            inputs.put(player, this);
            player.openSign(sign);
        }
    }
}
