// Stand-in for Vault's Permission: players' groups, in order, from the setup.
package net.milkbowl.vault.permission;

import java.util.*;

import org.bukkit.entity.Player;

public class Permission {
    private final Map<String, List<String>> players;

    public Permission(Map<String, List<String>> players) {
        this.players = players;
    }

    public String[] getPlayerGroups(Player player) {
        return players.getOrDefault(player.getName(), List.of()).toArray(new String[0]);
    }
}
