/*
 * Handles the reload subcommand. A first argument of reload, in any letter case, rereads
 * config.yml, calls the plug-in's own reload and tells the sender; any other argument, or none,
 * returns false.
 */
package sh.okx.multiprefix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MultiprefixCommand implements CommandExecutor {
    private Multiprefix plugin;

    public MultiprefixCommand(Multiprefix plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        plugin.reloadConfig();
        plugin.reload();
        sender.sendMessage("Multiprefix reloaded.");
        return true;
    }
}
