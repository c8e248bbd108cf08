// Stand-in for Bukkit's BlockState: a copy of a block's state that update() writes back.
package org.bukkit.block;

public class BlockState {

    private final Block block;
    final String[] lines;

    BlockState(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public Block getBlock() {
        return block;
    }

    public boolean update() {
        block.lines = lines.clone();
        return true;
    }
}
