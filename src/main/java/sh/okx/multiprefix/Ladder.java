/*
 * Holds one configured ladder: its member groups, an optional fallback text, and the prefix and
 * suffix that wrap a matched group's text.
 */
package sh.okx.multiprefix;

import java.util.List;
import java.util.function.Supplier;

import org.bukkit.configuration.ConfigurationSection;

public class Ladder {

    private List<String> groups;
    private String fallback;
    private String prefix;
    private String suffix;

    private Ladder(List<String> groups, String fallback, String prefix, String suffix) {
        this.groups = groups;
        this.fallback = fallback;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static Ladder from(ConfigurationSection section) {
        return new Ladder(section.getStringList("groups"),
                section.getString("fallback"),
                section.getString("prefix", ""),
                section.getString("suffix", ""));
    }

    public boolean isInLadder(String group) {
        return groups.contains(group);
    }

    /**
     * Returns prefix + text + suffix only when the group is in the ladder, calling the supplier
     * only then. Otherwise it returns the fallback, or an empty string when none is configured.
     */
    public String getPrefix(String groupName, Supplier<String> text) {
        if (groupName != null && isInLadder(groupName)) {
            return prefix + text.get() + suffix;
        } else if (fallback != null) {
            return fallback;
        } else {
            return "";
        }
    }

}
