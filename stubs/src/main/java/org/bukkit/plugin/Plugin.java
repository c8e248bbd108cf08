// Stand-in for Bukkit's Plugin: a plug-in that the server runs.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

    Server getServer();
}
