// Stand-in for Bukkit's Location: the place where a player stands, with its block.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final Block block;

    public Location(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
