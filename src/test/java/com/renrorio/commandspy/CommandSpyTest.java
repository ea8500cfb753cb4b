package com.renrorio.commandspy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorio.commandspy.command.SpyCommand;
import com.renrorio.commandspy.main.Api;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in from plugin.yml into the stand-in server, in a new folder. */
class CommandSpyTest {
    /**
     * JUnit gives each test a new empty directory, so plug-in files and the update file never
     * carry over between tests.
     */
    @TempDir
    Path dir;
    Server server;
    File folder;
    Player alice;

    @BeforeEach
    void start() throws Exception {
        // The update file must exist before the scheduler is advanced, because the check reads it
        // when it runs.
        newest("2.1");
        // The property is JVM-wide and outlives the test, so each test points it at its own
        // folder; the plug-in appends its resource id, giving dir/upd/57175.
        System.setProperty("commandspy.updateurl", dir.toUri() + "upd/");
        // The constructor already runs onEnable, so the data folder and its files exist once this
        // returns.
        server = new Server(dir.toFile());
        folder = new File(dir.toFile(), "plugins/CommandSpy");
    }

    void newest(String version) throws Exception {
        Files.createDirectories(dir.resolve("upd"));
        // Overwrites the whole file, so a later call replaces the version the next check will see.
        Files.writeString(dir.resolve("upd/57175"), version);
    }

    /** Alice, an op, in spy mode, with her messages so far cleared. */
    Player spy() {
        alice = server.join("Alice", true);
        server.command(alice, "/cspy");
        alice.getMessages().clear();
        return alice;
    }

    String file(String name) throws Exception {
        return Files.readString(folder.toPath().resolve(name));
    }

    /**
     * If from does not occur, the file is written back unchanged and the reload still runs, so a
     * mistyped edit shows up only in a later assertion.
     */
    void edit(String name, String from, String to) throws Exception {
        Files.writeString(folder.toPath().resolve(name), file(name).replace(from, to));
        server.command(server.getConsoleSender(), "/cspy reload");
    }

    boolean spying(String name) {
        // Reads data.yml from disk, not the plug-in's memory, so spy mode counts only once the
        // plug-in has saved it.
        return YamlConfiguration.loadConfiguration(new File(folder, "data.yml")).isSet("SpyMode." + name);
    }

    String last(CommandSender sender) {
        List<String> messages = sender.getMessages();
        // Null rather than an exception lets assertNull state that nothing was sent.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Test
    void enableWritesFilesAndRegisters() {
        for (String name : List.of("config.yml", "lang.yml", "data.yml", "chatlog.yml", "commandlog.yml", "booklog.yml", "signlog.yml")) {
            assertTrue(new File(folder, name).isFile(), name);
        }
        assertTrue(server.getPluginCommand("cspy").executor instanceof SpyCommand);
        // Set.copyOf drops duplicates and order, so this checks which listener classes are
        // registered, not how many times.
        assertEquals(Set.of("PlayerJoin", "PlayerCommandPreprocess", "PlayerEditBook", "SignChange", "PlayerChat"),
                Set.copyOf(server.getPluginManager().handlers.stream().map(h -> h.listener().getClass().getSimpleName()).toList()));
        assertTrue(Api.isPluginLoaded("CommandSpy"));
        assertFalse(Api.isPluginLoaded("Other"));
    }

    @Test
    void spyCommandTogglesWithPermission() {
        Player bob = server.join("Bob", false, "commandspy.spy");
        // /commandspy and /cspy reach the same command, and extra arguments such as "anything"
        // still toggle.
        server.command(bob, "/commandspy");
        assertEquals("§8[§6CommandSpy§8] §aSpy mode is on.", last(bob));
        assertTrue(spying("Bob"));
        server.command(bob, "/cspy anything");
        assertEquals("§8[§6CommandSpy§8] §cSpy mode is off.", last(bob));
        assertFalse(spying("Bob"));

        Player carol = server.join("Carol", false);
        server.command(carol, "/cspy");
        assertTrue(carol.getMessages().get(0).endsWith("You do not have permission to do this."));
        assertFalse(spying("Carol"));
        // The console is refused because spy mode needs a player.
        server.command(server.getConsoleSender(), "/cspy");
        assertTrue(last(server.getConsoleSender()).endsWith("Only a player in the game can do this."));
    }

    @Test
    void reloadPicksUpEditedFiles() throws Exception {
        // The reply already uses the edited text, so the reload happens before the confirmation is
        // looked up.
        edit("lang.yml", "Files reloaded.", "Done again.");
        assertTrue(last(server.getConsoleSender()).endsWith("Done again."));
        Player bob = server.join("Bob", false, "commandspy.admin");
        Player carol = server.join("Carol", false);
        server.command(bob, "/cspy reload");
        assertTrue(last(bob).endsWith("Done again."));
        server.command(carol, "/cspy reload");
        assertTrue(last(carol).endsWith("You do not have permission to do this."));

        edit("config.yml", "ColonCMDBlock: true", "ColonCMDBlock: false");
        server.command(bob, "/minecraft:tp x");
        assertEquals("Unknown command", last(bob));
    }

    @Test
    void infoAndHelp() {
        CommandSender console = server.getConsoleSender();
        server.command(console, "/cspy info");
        assertTrue(console.getMessages().contains(Api.msg("&6Plugin Version: &a2.1")));
        Player bob = server.join("Bob", false);
        server.command(bob, "/cspy info");
        assertTrue(last(bob).endsWith("You do not have permission to do this."));
        server.command(bob, "/cspy help");
        assertEquals(Api.msg("&b/commandspy help &7- &eCommandSpy help"), last(bob));
    }

    @Test
    void commandSpyRelaysAndLogs() throws Exception {
        spy();
        Player bob = server.join("Bob", false);
        server.command(bob, "/tp x");
        assertEquals("§7[Spy] §eBob§7: §f/tp x", last(alice));
        assertTrue(file("commandlog.yml").contains("Bob-->/tp x"));
        // Two slashes are expected to be reported as a WorldEdit command and still logged.
        server.command(bob, "//set stone");
        assertEquals("§7[Spy] §eBob §7(WorldEdit): §f//set stone", last(alice));
        assertTrue(file("commandlog.yml").contains("Bob-->//set stone"));
        // Only the fact of a login is relayed; the argument must reach neither the spy nor the
        // log.
        server.command(bob, "/login secret");
        assertEquals("§7[Spy] §eBob §7used a login command.", last(alice));
        assertFalse(file("commandlog.yml").contains("secret"));

        alice.getMessages().clear();
        server.command(bob, "/help");
        assertFalse(file("commandlog.yml").contains("/help"));
        server.command(bob, "/minecraft:tp x");
        assertTrue(last(bob).endsWith("Commands with a colon are blocked."));
        // A blocked colon command is cancelled before the spy sees it, so Alice gets nothing.
        assertEquals(List.of(), alice.getMessages());
    }

    @Test
    void chatSpyRelaysOnlyHiddenMessagesLater() throws Exception {
        spy();
        Player bob = server.join("Bob", false);
        Player carol = server.join("Carol", false);
        // Alice is not among the recipients, which is what makes the chat hidden.
        server.chat(bob, "psst", List.of(carol));
        // The relay is delayed: nothing at tick 19, the spy line at tick 20.
        server.getScheduler().advance(19);
        assertNull(last(alice));
        server.getScheduler().advance(1);
        assertEquals("§7[Spy] §eBob §7(hidden chat): §fpsst", last(alice));
        assertTrue(file("chatlog.yml").contains("Bob-->psst"));

        // With null recipients everyone, Alice included, receives it, so after 20 ticks her last
        // line is the plain chat line and no spy copy follows.
        server.chat(bob, "hello", null);
        server.getScheduler().advance(20);
        assertEquals("<Bob> hello", last(alice));
    }

    @Test
    void bookSpyRelaysTitleAuthorAndPages() throws Exception {
        spy();
        Player bob = server.join("Bob", false);
        server.book(bob, new BookMeta("Diary", "Bob", List.of("one", "two")));
        assertEquals(List.of("§7[Spy] §eBob §7edited a book: §fDiary §7by §fBob", "§7[Spy] §eBob §7pages: §f[one, two]"), alice.getMessages());
        assertTrue(file("booklog.yml").contains("Bob-->Title:Diary Author:Bob Pages:[one, two]"));
        server.book(bob, new BookMeta(null, null, List.of()));
        // The first book produced two lines, so index 2 is this book's first line; a null title
        // and author print as "(none)".
        assertEquals("§7[Spy] §eBob §7edited a book: §f§7(none) §7by §f§7(none)", alice.getMessages().get(2));
    }

    @Test
    void signSpyRelaysAndLogs() throws Exception {
        spy();
        server.sign(server.join("Bob", false), "a", "b", "c", "d");
        assertEquals("§7[Spy] §eBob §7wrote a sign: §fa | b | c | d", last(alice));
        assertTrue(file("signlog.yml").contains("Bob--> Line 1: a Line 2: b Line 3: c Line 4: d"));
    }

    @Test
    void joiningAgainEndsSpyMode() {
        spy();
        // Joining under the same name makes a new Player, and the join itself switches spy mode
        // off.
        Player again = server.join("Alice", true);
        assertTrue(last(again).endsWith("Spy mode is off."));
        assertFalse(spying("Alice"));
    }

    @Test
    void updateCheckUsesConfiguredAddress() throws Exception {
        CommandSender console = server.getConsoleSender();
        newest("2.2");
        // One second of ticks runs the check; newest 2.2 differs from the plug-in's 2.1, so the
        // console is told.
        server.getScheduler().advance(20);
        assertTrue(last(console).contains("New update available"));
        Player op = server.join("Alice", true);
        Player bob = server.join("Bob", false);
        server.getScheduler().advance(20);
        // A joining op is told after the check runs, but a non-op like Bob gets no message.
        assertTrue(last(op).contains("New updates available"));
        assertNull(last(bob));

        newest("2.1");
        op = server.join("Alice", true);
        server.getScheduler().advance(20);
        assertNull(last(op));

        // With the file gone, opening the address throws and the op gets the failure message.
        Files.delete(dir.resolve("upd/57175"));
        op = server.join("Alice", true);
        server.getScheduler().advance(20);
        assertEquals("Could not check for update!", last(op));
    }

    @Test
    void bypassSkipsPermissionHoldersOnlyWhenOn() throws Exception {
        spy();
        Player bob = server.join("Bob", false, "commandspy.bypass");
        server.command(bob, "/tp x");
        // Bypass is false, so holding the bypass permission does not stop spying.
        assertEquals("§7[Spy] §eBob§7: §f/tp x", last(alice));

        edit("config.yml", "Bypass: false", "Bypass: true");
        alice.getMessages().clear();
        server.command(bob, "/tp y");
        server.sign(bob, "s");
        server.chat(bob, "hidden", List.of());
        server.getScheduler().advance(20);
        assertNull(last(alice));
        assertFalse(file("commandlog.yml").contains("/tp y"));
        // Nothing was logged, so signlog.yml is still the empty file made at setup.
        assertEquals("", file("signlog.yml"));
    }
}
