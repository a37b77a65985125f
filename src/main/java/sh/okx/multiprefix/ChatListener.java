/*
 * Builds the chat format for a player from the configured template and applies it to chat events.
 * For each ladder it picks the player's first group in that ladder and fills that ladder's tokens.
 * It then runs PlaceholderAPI when that plugin is enabled. Finally it turns #player# and #message#
 * into format arguments.
 */
package sh.okx.multiprefix;

import java.util.Arrays;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener implements Listener {
    private Multiprefix plugin;

    public ChatListener(Multiprefix plugin) {
        this.plugin = plugin;
    }

    /**
     * Lowest priority runs first, so later listeners see this format. The async config flag picks
     * whether this event or the synchronous one sets it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void on(AsyncPlayerChatEvent e) {
        if (plugin.handleChatAsync()) {
            e.setFormat(getFormat(e.getPlayer()));
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void on(PlayerChatEvent e) {
        if (!plugin.handleChatAsync()) {
            e.setFormat(getFormat(e.getPlayer()));
        }
    }

    public String getFormat(Player player) {
        Chat chat = plugin.getChat();
        String chatFormat = plugin.getChatFormat();

        Map<String, Ladder> ladders = plugin.getLadders();
        String[] groups = plugin.getPerms().getPlayerGroups(player);

        for (Map.Entry<String, Ladder> ladderEntry : ladders.entrySet()) {
            String name = ladderEntry.getKey();
            Ladder ladder = ladderEntry.getValue();

            // Groups are tried in the order the permission provider returns them. The first one in
            // the ladder wins, and null makes getPrefix fall back.
            String group = Arrays.stream(groups)
                    .filter(ladder::isInLadder)
                    .findFirst()
                    .orElse(null);

            // For example, if ladder rank matches group admin, @rank@ becomes the ladder prefix,
            // then admin, then the ladder suffix.
            chatFormat = chatFormat.replace("@" + name + "@", ladder.getPrefix(group, () -> group));
            if (chat != null) {
                // The chat provider is queried only through the supplier, so only when a group
                // matched.
                chatFormat = chatFormat.replace("@" + name + "_prefix@", ladder.getPrefix(group, () -> chat.getGroupPrefix((String) null, group)));
                chatFormat = chatFormat.replace("@" + name + "_suffix@", ladder.getPrefix(group, () -> chat.getGroupSuffix((String) null, group)));
            }
        }

        // Placeholders run before the % escaping, so a value such as 50% becomes 50%% and still
        // prints as 50%.
        if (plugin.hasPlaceholderAPI()) {
            chatFormat = PlaceholderAPI.setPlaceholders(player, chatFormat);
        }

        // Escape literal % so the format string only exposes the player and message arguments
        chatFormat = chatFormat
                .replace("%", "%%")
                .replace("#player#", "%1$s")
                .replace("#message#", "%2$s");
        return chatFormat;
    }
}
