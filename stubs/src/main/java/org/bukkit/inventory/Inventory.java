// Stand-in for Bukkit's Inventory, which only InventoryHolder names.
package org.bukkit.inventory;

public interface Inventory {
}
