package com.dranelia.utils;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * An inventory holder that receives the inventory events of its menu,
 * one method per kind of interaction.
 */
public interface Menu extends InventoryHolder {

    /**
     * Triggered when the inventory is just opened.
     * @param event the open event
     */
    void onOpen(InventoryOpenEvent event);

    /**
     * Triggered when the inventory is just clicked.
     * @param event the click event
     */
    void onClick(InventoryClickEvent event);

    /**
     * Triggered when the inventory is drag and drop.
     * @param event the drag event
     */
    void onDrag(InventoryDragEvent event);

    /**
     * Triggered when the inventory is closed.
     * @param event the close event
     */
    void onClose(InventoryCloseEvent event);
}
