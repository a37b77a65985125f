/*
 * Plugin entry point that looks up the Vault chat and permission services and registers the chat
 * listener and the multiprefix command. It also loads the ladders, the chat format and the async
 * flag from the config. The listener reads that state through the getters on every chat message,
 * and reload() replaces it.
 */
package sh.okx.multiprefix;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Multiprefix extends JavaPlugin {

    private Chat chat = null;
    private Permission perms = null;
    private boolean async;
    private String chatFormat;
    private volatile Map<String, Ladder> ladders;

    public Chat getChat() {
        return chat;
    }

    public Permission getPerms() {
        return perms;
    }

    public boolean handleChatAsync() {
        return async;
    }

    public String getChatFormat() {
        return chatFormat;
    }

    public Map<String, Ladder> getLadders() {
        return ladders;
    }

    public void onEnable() {
        saveDefaultConfig();
        getConfig().options().copyDefaults(true);

        // A missing chat provider only disables the _prefix and _suffix tokens, since the listener
        // skips them while getChat() is null. Permissions are required because every format lookup
        // asks for the player's groups.
        if (!setupChat()) {
            getLogger().warning("Chat plugin not found.");
            getLogger().warning("@*_prefix@ and @*_suffix@ disabled.");
        }
        if (!setupPermissions()) {
            getLogger().severe("Permissions plugin not found. Disabling.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        getServer().getPluginManager().registerEvents(new ChatListener(this), this);

        reload();

        getCommand("multiprefix").setExecutor(new MultiprefixCommand(this));
    }

    private boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        if (rsp == null) {
            return false;
        }
        chat = rsp.getProvider();
        return chat != null;
    }

    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perms = rsp.getProvider();
        return perms != null;
    }

    public void reload() {
        // Builds a fresh map and publishes it through the volatile field in one assignment. The
        // async chat thread therefore sees either the old ladders or the complete new set, never a
        // half-filled map.
        Map<String, Ladder> ladders = new HashMap<>();
        ConfigurationSection laddersSection = getConfig().getConfigurationSection("ladders");
        for (String ladderKey : laddersSection.getKeys(false)) {
            ConfigurationSection ladderSection = laddersSection.getConfigurationSection(ladderKey);
            ladders.put(ladderKey, Ladder.from(ladderSection));
        }
        this.ladders = ladders;

        chatFormat = getConfig().getString("chat-format");
        async = getConfig().getBoolean("async");
    }

    /**
     * Checked on each message rather than cached, so enabling or disabling PlaceholderAPI later
     * takes effect.
     */
    public boolean hasPlaceholderAPI() {
        return getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

}
