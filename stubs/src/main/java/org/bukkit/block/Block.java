// Stand-in for Bukkit's Block: one block of the world, with its kind and, for a sign, its lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Material getType() {
        return type;
    }

    /** A block of a new kind starts with a blank state. */
    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    public BlockState getState() {
        return type == Material.OAK_SIGN ? new Sign(this) : new BlockState(this);
    }
}
