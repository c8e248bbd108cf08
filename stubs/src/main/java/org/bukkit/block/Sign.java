// Stand-in for Bukkit's Sign: the state of a sign block, four lines of text.
package org.bukkit.block;

public class Sign extends BlockState {

    Sign(Block block) {
        super(block);
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public String[] getLines() {
        return lines;
    }
}
