// Stand-in for Bukkit's InventoryOpenEvent, which only the plug-in's Menu interface names.
package org.bukkit.event.inventory;

public class InventoryOpenEvent {
}
