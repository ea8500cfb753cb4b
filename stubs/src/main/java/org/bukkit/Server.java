// Stand-in for the Bukkit server: it loads the plug-in as a server does and lets a caller act as
// players. It is not the real server, and has no world, network or other plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /** Loads the plug-in named by plugin.yml on the classpath, with its data under folder/plugins. */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        // Only usage and aliases are read; Bukkit also tests a command's declared permission
        // before calling its executor, which this stub never does.
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((label, entry) -> {
            List<String> aliases = (List<String>) entry.getOrDefault("aliases", List.of());
            PluginCommand command = new PluginCommand(String.valueOf(entry.getOrDefault("usage", "/" + label)));
            // Labels are stored bare, without the plugin-name prefix that Bukkit also registers as
            // a fallback label.
            commands.put(label, command);
            aliases.forEach(alias -> commands.put(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name));
        pluginManager.plugins.put(name, plugin);
        // onEnable runs directly, with no onLoad call first, unlike a server, which calls onLoad
        // before enabling.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public String getBukkitVersion() {
        // A fixed text, where Bukkit reports the server's real API version.
        return "stand-in";
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** A name already online joins again. */
    public Player join(String name, boolean op, String... permissions) {
        Player player = new Player(name, op, new HashSet<>(Arrays.asList(permissions)));
        players.remove(name);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A command line with its slash; a player's goes through PlayerCommandPreprocessEvent first. */
    public void command(CommandSender sender, String line) {
        if (sender instanceof Player player) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
        }
        String[] words = line.substring(1).split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    /** With no recipients given, every online player receives the message. */
    public void chat(Player player, String message, Collection<Player> recipients) {
        Set<Player> to = new HashSet<>(recipients == null ? players.values() : recipients);
        pluginManager.callEvent(new AsyncPlayerChatEvent(player, message, to));
        // Runs on the calling thread and sends each recipient a fixed "<name> message" line,
        // whereas a server fires this event asynchronously and uses the event's format and
        // cancelled flag.
        to.forEach(recipient -> recipient.sendMessage("<" + player.getName() + "> " + message));
    }

    public void sign(Player player, String... lines) {
        String[] four = {"", "", "", ""};
        System.arraycopy(lines, 0, four, 0, Math.min(4, lines.length));
        pluginManager.callEvent(new SignChangeEvent(player, four));
    }

    public void book(Player player, BookMeta book) {
        pluginManager.callEvent(new PlayerEditBookEvent(player, book));
    }

    private static final String LINES = "Lines: join NAME [op] [PERMISSION ...] | NAME /COMMAND [ARGS] | NAME chat [to:A,B] MESSAGE"
            + " | NAME sign L1|L2|L3|L4 | NAME book TITLE|AUTHOR|PAGE|PAGE... | /COMMAND [ARGS]";

    /** The console: loads the plug-in with its data under ./plugins, then reads lines until input ends. */
    public static void main(String[] args) throws Exception {
        CommandSender.echo = true;
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Every line read advances the scheduler 20 ticks; on a server, ticks pass on their own
        // clock.
        for (String line; (line = in.readLine()) != null; server.scheduler.advance(20)) {
            String[] w = line.trim().split(" +", 3);
            Player player = server.players.get(w[0]);
            String rest = w.length == 3 ? w[2] : "";
            try {
                if (w[0].startsWith("/")) {
                    server.command(server.console, line.trim());
                } else if (w[0].equals("join") && w.length > 1) {
                    String[] p = line.trim().split(" +");
                    boolean op = p.length > 2 && p[2].equals("op");
                    server.join(p[1], op, Arrays.copyOfRange(p, op ? 3 : 2, p.length));
                } else if (player == null || w.length < 2) {
                    System.out.println(w.length > 1 ? w[0] + " is not online" : LINES);
                } else if (w[1].startsWith("/")) {
                    server.command(player, w[1] + (rest.isEmpty() ? "" : " " + rest));
                } else if (w[1].equals("chat")) {
                    List<Player> to = null;
                    if (rest.startsWith("to:")) {
                        String[] parts = rest.split(" ", 2);
                        to = Arrays.stream(parts[0].substring(3).split(",")).map(server.players::get).filter(Objects::nonNull).toList();
                        rest = parts.length > 1 ? parts[1] : "";
                    }
                    server.chat(player, rest, to);
                } else if (w[1].equals("sign")) {
                    server.sign(player, rest.split("\\|", -1));
                } else if (w[1].equals("book") && rest.contains("|")) {
                    String[] p = rest.split("\\|", -1);
                    server.book(player, new BookMeta(p[0].isEmpty() ? null : p[0], p[1].isEmpty() ? null : p[1],
                            Arrays.asList(p).subList(2, p.length)));
                } else {
                    System.out.println(LINES);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
