/*
 * Drives the plug-in through Server. A test may write config.yml into a temporary plugins folder,
 * then starts the plug-in from a YAML setup of players' groups, group affixes and enabled
 * plug-ins, and checks what each console line returns.
 */
package sh.okx.multiprefix;

import static org.junit.Assert.*;

import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class MultiprefixTest {
    private static final String ALICE = "{players: {Alice: [default, admin, mod]}, groups: {admin: {suffix: '!'}}, plugins: [PlaceholderAPI]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void config(String format) throws Exception {
        Path path = folder.getRoot().toPath().resolve("Multiprefix");
        // The format sits in single-quoted YAML, so a quote inside it would need doubling.
        Files.writeString(Files.createDirectories(path).resolve("config.yml"), "{chat-format: '" + format + "', async: false, ladders: {"
                + "rank: {groups: [mod, admin], prefix: '[', suffix: ']'}, donor: {groups: [vip], fallback: '-'}}}");
    }

    private Server start(String setup) throws Exception {
        Server server = new Server();
        server.plugins = folder.getRoot();
        server.load(new Yaml().load(setup));
        return server;
    }

    @Test
    public void startWithoutPermissionDisables() throws Exception {
        Server server = start("{}");
        assertFalse(server.isPluginEnabled("Multiprefix"));
        assertEquals("<Alice> hi", server.console("Alice: hi"));
    }

    @Test
    public void reloadReadsEditedConfig() throws Exception {
        Server server = start(ALICE);
        // The file is overwritten after start, so the next chat line still shows the format loaded
        // at start until the reload.
        config("#player# says #message#");
        assertEquals("/multiprefix reload", server.console("/multiprefix foo"));
        assertEquals("[admin] Alice: hi", server.console("Alice: hi"));
        assertEquals("Multiprefix reloaded.", server.console("/multiprefix reload"));
        assertEquals("Alice says hi", server.console("Alice: hi"));
    }

    @Test
    public void formatFillsTokensAndEscapes() throws Exception {
        config("@rank@@rank_suffix@ @donor@ %player_name% 100% #player#: #message#");
        // The expected line holds [admin] from the rank ladder and admin's ! suffix in the same
        // brackets, donor's fallback - because Alice has no vip group, and every literal % kept.
        assertEquals("[admin][!] - Alice 100% Alice: 5%", start(ALICE).console("Alice: 5%"));
        // Without groups or PlaceholderAPI, both @rank_suffix@ and %player_name% stay as written.
        assertEquals("[admin]@rank_suffix@ - %player_name% 100% Alice: 5%", start("{players: {Alice: [default, admin, mod]}}").console("Alice: 5%"));
    }
}
