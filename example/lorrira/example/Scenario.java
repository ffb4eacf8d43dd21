/*
 * Plays a text script against the plug-in: it builds one client, event bus, config manager and
 * overlay manager, binds them into a Guice injector with the plug-in, and changes the client's
 * public fields from script lines. main reads a file, skips blank lines and lines starting with #,
 * echoes each line and hands it to play. After each line it prints the client actions recorded
 * since the previous line. play splits a line into tokens, converts them with text and num, and
 * then sets world state, posts chat or tick events, renders overlays, or starts or stops the
 * plug-in. A tick line reads the injector, so a start line must come before it.
 */
package lorrira.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import lorrira.tasks.ItemGroup;
import lorrira.tasks.RewardTracker;
import lorrira.tasks.TempleTask;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

/**
 * Does the game client's part for the plug-in: holds the stand-in world, loads the plug-in as the
 * client does, posts it events and renders its overlays. {@link #main} plays a scenario file.
 */
public class Scenario {
    public final EventBus eventBus = new EventBus();
    public final Client client = new Client(eventBus);
    public final ConfigManager configManager = new ConfigManager(eventBus);
    public final OverlayManager overlayManager = new OverlayManager();
    public final LorriRaPlugin plugin = new LorriRaPlugin();
    public Injector injector;

    public Scenario() {
        // Makes this client the one the static helpers use. Each new Scenario replaces it, which
        // is why BogTest can place the player just by creating a fresh Scenario.
        Static.setClient(client);
    }

    /**
     * Loads the plug-in as the client does: a child injector binds the plug-in and takes it as a
     * module, which injects its fields; then the plug-in starts and is registered for events.
     */
    public LorriRaPlugin start() throws Exception {
        // The parent injector binds the same four instances that the fields hold, so the plug-in,
        // its tasks and the tests all share one client, bus, config manager and overlay manager.
        // The field keeps the child injector, so later lookups such as RewardTracker also see the
        // plug-in binding.
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        }).createChildInjector(binder -> binder.bind(LorriRaPlugin.class).toInstance(plugin), plugin);
        // startUp runs before registration, so the first GameTick that reaches the plug-in already
        // finds the task manager that startUp builds.
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }

    public void stop() throws Exception {
        // Once the plug-in is unregistered, later ticks and chat posts no longer reach it.
        plugin.shutDown();
        eventBus.unregister(plugin);
    }

    /**
     * Posts one GameTick per count. A count of zero or less posts nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            eventBus.post(new GameTick());
        }
    }

    public void config(String key, String value) {
        configManager.setConfiguration(LorriRaConfig.class.getAnnotation(ConfigGroup.class).value(), key, value);
    }

    /**
     * Calls client.gain once per unit, so gain(3, "x", 26) adds 26 separate items rather than one
     * item of amount 26.
     */
    public void gain(int id, String name, int amount) {
        for (int i = 0; i < amount; i++) {
            client.gain(new Item(id, name));
        }
    }

    /**
     * Plays one scenario line.
     */
    public void play(String line) throws Exception {
        // Tokens are split on runs of whitespace after trimming. Each token passes through text,
        // so a literal "" token becomes empty text and null becomes no text.
        String[] w = Arrays.stream(line.trim().split("\\s+")).map(Scenario::text).toArray(String[]::new);
        // Holds the tokens from index 6 onward, or nothing when the line has six tokens or fewer.
        // For "npc 5 guide 3480 3240 -1 Talk" it is [Talk].
        String[] rest = Arrays.copyOfRange(w, Math.min(w.length, 6), w.length);
        switch (w[0]) {
            case "player" -> {
                client.local = new Player(new WorldPoint(num(w[1]), num(w[2]), 0));
                // The flags are found by substring anywhere in the line, so "moving" and
                // "animating" may come in either order after the coordinates.
                client.local.moving = line.contains(" moving");
                client.local.animating = line.contains(" animating");
            }
            // Format: npc id name x y, then token 5 as a number, then any trailing tokens.
            case "npc" -> client.npcs.add(new NPC(num(w[1]), w[2], point(w), num(w[5]), rest));
            // Every token after the position becomes one of the object's actions. Ground items
            // below take their trailing tokens the same way.
            case "object" -> client.objects.add(new TileObject(num(w[1]), w[2], point(w), Arrays.copyOfRange(w, 5, w.length)));
            case "grounditem" -> client.groundItems.add(new TileItem(num(w[1]), w[2], point(w), Arrays.copyOfRange(w, 5, w.length)));
            case "gain" -> gain(num(w[1]), w[2], num(w[3]));
            case "equipment" -> client.equipment.add(new Item(num(w[1]), w[2]));
            case "bank" -> {
                // Adds as many single items to the bank as token 3 says, for example "bank XP_TOME
                // tome 3" adds three.
                for (int i = 0; i < num(w[3]); i++) {
                    client.bank.add(new Item(num(w[1]), w[2]));
                }
            }
            // The two points are opposite corners, given as x1 y1 x2 y2 on plane 0.
            case "bankarea" -> client.banks.add(new BankLocation(new WorldArea(point(w[1], w[2]), point(w[3], w[4]))));
            case "bankopen" -> client.bankOpen = Boolean.parseBoolean(w[1]);
            case "level" -> {
                // The skill is named by its enum constant. Token 2 becomes the base level and
                // token 3 the boosted level.
                client.levels.put(Skill.valueOf(w[1]), num(w[2]));
                client.boostedLevels.put(Skill.valueOf(w[1]), num(w[3]));
            }
            case "varbit" -> client.varbits.put(num(w[1]), num(w[2]));
            case "widget" -> {
                // The group goes into the high 16 bits and the child into the low bits. "widget
                // 274 11" gives 274 << 16 | 11 = 17956875, the id that TrekTest expects clicked.
                int id = num(w[1]) << 16 | num(w[2]);
                // An optional fourth token gives the number of children. Each child carries the
                // parent's packed id.
                Widget[] children = new Widget[w.length > 3 ? num(w[3]) : 0];
                Arrays.setAll(children, i -> new Widget(id));
                client.widgets.put(id, new Widget(id, children));
            }
            case "dialog" -> {
                // A bare "dialog" closes the dialog. Any following words open it and become its
                // text, joined by single spaces.
                client.dialogOpen = w.length > 1;
                client.dialogText = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
            }
            // This only opens the input. No script line closes it.
            case "input" -> client.enterInputOpen = true;
            case "run" -> {
                client.runEnergy = num(w[1]);
                // Format: run energy, then optional "on" and "stamina" words, each matched by
                // substring.
                client.runEnabled = line.contains(" on");
                client.staminaBoosted = line.contains(" stamina");
            }
            case "config" -> config(w[1], w[2]);
            // Format: chat TYPE words, where TYPE is a ChatMessageType constant name.
            case "chat" -> eventBus.post(new ChatMessage(ChatMessageType.valueOf(w[1]),
                    String.join(" ", Arrays.copyOfRange(w, 2, w.length))));
            case "tick" -> {
                tick(num(w[1]));
                // The status line is printed after every tick line and reads the plug-in's reward
                // tracker from the injector.
                RewardTracker tracker = injector.getInstance(RewardTracker.class);
                System.out.printf("state: ready=%s running=%s stageComplete=%s progress=%d points=%d eventId=%d rewardCount=%d%n",
                        plugin.isReady(), plugin.isRunning(), plugin.isStageComplete(), plugin.getProgress(),
                        plugin.getPoints(), plugin.getEventId(), tracker.getItemCount());
            }
            case "render" -> {
                // Each overlay renders onto a fresh 300 by 200 image. Its text lines are printed
                // afterwards, so the output shows what render filled in.
                for (OverlayPanel overlay : overlayManager.overlays) {
                    try {
                        overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
                        overlay.getLines().forEach(text -> System.out.println("overlay: " + text));
                    } catch (RuntimeException e) {
                        System.out.println("overlay failed: " + e);
                    }
                }
            }
            case "start" -> start();
            case "stop" -> stop();
            // An unknown first token throws, which ends main.
            default -> throw new IllegalArgumentException("unknown scenario line: " + line);
        }
    }

    // A token "" is the empty text and null no text at all
    private static String text(String token) {
        return token.equals("\"\"") ? "" : token.equals("null") ? null : token;
    }

    // A number, a TempleTask varbit by its field name, or a reward's first item id by its ItemGroup name
    private static int num(String token) throws ReflectiveOperationException {
        // Digits are tried first, so ids such as -1 parse as numbers.
        if (token.matches("-?\\d+")) {
            return Integer.parseInt(token);
        } else if (token.endsWith("Varbit")) {
            var field = TempleTask.class.getDeclaredField(token);
            field.setAccessible(true);
            return field.getInt(null);
        }
        // Any other token must name an ItemGroup constant, or valueOf throws. "XP_TOME" yields
        // that group's first item id.
        return ItemGroup.valueOf(token).getItemIds().get(0);
    }

    private static WorldPoint point(String x, String y) throws ReflectiveOperationException {
        return new WorldPoint(num(x), num(y), 0);
    }

    /**
     * Takes x and y from tokens 3 and 4, which is where npc, object and grounditem lines place
     * their position.
     */
    private static WorldPoint point(String[] w) throws ReflectiveOperationException {
        return point(w[3], w[4]);
    }

    public static void main(String[] args) throws Exception {
        Scenario scenario = new Scenario();
        int printed = 0;
        // Only main reads files. A line that throws stops the run, with the earlier output already
        // printed.
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("- " + line);
            scenario.play(line);
            // printed carries over between lines, so each action is printed once, under the line
            // that caused it.
            for (; printed < scenario.client.actions.size(); printed++) {
                System.out.println("  action: " + scenario.client.actions.get(printed));
            }
        }
    }
}
