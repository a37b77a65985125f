// Stand-in for Vault's Chat: groups' prefixes and suffixes from the setup.
package net.milkbowl.vault.chat;

import java.util.Map;

public class Chat {
    private final Map<String, Map<String, String>> groups;

    public Chat(Map<String, Map<String, String>> groups) {
        this.groups = groups;
    }

    public String getGroupPrefix(String world, String group) {
        return groups.getOrDefault(group, Map.of()).getOrDefault("prefix", "");
    }

    public String getGroupSuffix(String world, String group) {
        return groups.getOrDefault(group, Map.of()).getOrDefault("suffix", "");
    }
}
