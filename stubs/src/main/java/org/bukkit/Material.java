// Stand-in for Bukkit's Material: the kinds of block and item the plug-in names.
package org.bukkit;

public enum Material {
    AIR, OAK_SIGN, PAPER
}
