// Stand-in for AnvilGUI: an anvil screen whose text field the player types an answer into; the
// answer goes to onComplete, and its close response runs onClose.
package net.wesjd.anvilgui;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class AnvilGUI {

    public static class Builder {

        private Consumer<Player> closeListener;
        private BiFunction<Player, String, Response> completeFunction;
        private String text = "";
        private String title = "";

        public Builder onClose(Consumer<Player> closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder onComplete(BiFunction<Player, String, Response> completeFunction) {
            this.completeFunction = completeFunction;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** The item in the left slot only shows in the game. */
        public Builder itemLeft(ItemStack item) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            return this;
        }

        public AnvilGUI open(Player player) {
            player.open("anvil: " + title + " [" + text + "]", answer -> {
                completeFunction.apply(player, answer);
                closeListener.accept(player);
            });
            return new AnvilGUI();
        }
    }

    /** The only answer to a completed anvil here: close it. */
    public static class Response {

        public static Response close() {
            return new Response();
        }
    }
}
