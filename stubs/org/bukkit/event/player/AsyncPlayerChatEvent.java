// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Here a subclass of PlayerChatEvent, while in Bukkit both extend PlayerEvent.
 */
public class AsyncPlayerChatEvent extends PlayerChatEvent {
    public AsyncPlayerChatEvent(Player player, String format) {
        super(player, format);
    }
}
