/*
 * Runs LorriRaPlugin's jobs through Scenario, which loads it the way the client does. Each test
 * sets client fields directly, ticks, and checks the recorded actions, the plug-in's state, the
 * overlays or the error output. Helpers start the plug-in at a point with worn gear, place objects
 * east of the player, fetch the plug-in's own task instances from its TaskManager by reflection,
 * and read TempleTask's static varbit ids and each task's event ids. Each test gets its own
 * Scenario, so client, bus and config start fresh.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaPlugin;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Instant;
import java.util.List;

import lorrira.example.Scenario;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The plug-in's jobs, each through the plug-in as the client loads it, in the stand-in world.
 */
class TrekTest {
    /**
     * In these tests the plug-in treats START as the trek start area and END as an area where
     * logout happens. Reaching ROUTE sends the player on to END.
     */
    static final WorldPoint START = new WorldPoint(3480, 3240, 0);
    static final WorldPoint END = new WorldPoint(3436, 3484, 0);
    static final WorldPoint ROUTE = new WorldPoint(3425, 3460, 0);
    /**
     * A point outside both areas, so the start and logout checks stay idle.
     */
    static final WorldPoint AWAY = new WorldPoint(3300, 3300, 0);

    final Scenario world = new Scenario();
    final Client client = world.client;
    LorriRaPlugin plugin;

    // Starts the plug-in with worn gear and the item its start check needs (named "" at run time), then empties the inventory
    void start(WorldPoint at) throws Throwable {
        client.local = new Player(at);
        // Only the base hitpoints are set. Tests that need low health set the boosted level as
        // well.
        client.levels.put(Skill.HITPOINTS, 99);
        client.equipment.add(new Item(1, "cape"));
        world.gain(2, "", 1);
        // start returns after startUp, so the checks in onStart have already run by the time the
        // inventory is cleared.
        plugin = world.start();
        client.inventory.clear();
    }

    // Runs the code and returns what it wrote to the error stream
    static String errors(Executable code) throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each Log line reach the buffer at once.
        System.setErr(new PrintStream(out, true));
        try {
            code.execute();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    TileObject object(String name, int dx, String... actions) {
        // Places an object dx tiles east of the player, on the same row and plane 0, with id 10.
        TileObject object = new TileObject(10, name, new WorldPoint(client.local.getWorldX() + dx, client.local.getWorldY(), 0), actions);
        client.objects.add(object);
        return object;
    }

    // The plug-in's own instance of a task, from its task loop
    <T> T task(Class<T> type) throws ReflectiveOperationException {
        Field tasks = TaskManager.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        // orElseThrow fails the test if the plug-in holds no task of that type.
        return type.cast(((List<?>) tasks.get(plugin.getManager())).stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    // Sets the trek's event varbit to the first event id the task handles
    void event(Class<? extends TempleTask> task) throws ReflectiveOperationException {
        Field wanted = TempleTask.class.getDeclaredField("wantedIds");
        wanted.setAccessible(true);
        // Writing the task's first wanted id to eventVarbit makes that task's event the current
        // one.
        client.varbits.put(varbit("eventVarbit"), (Integer) ((List<?>) wanted.get(task(task))).get(0));
    }

    static int varbit(String name) throws ReflectiveOperationException {
        Field field = TempleTask.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    @Test
    void loadedPluginSendsPlayerFromStartAreaToTheNearestBank() throws Throwable {
        // Of the two banks, the one whose corners span 3500..3504 and 3236..3240 is nearer to
        // START.
        start(START);
        client.banks.add(new BankLocation(new WorldArea(new WorldPoint(3600, 3600, 0), new WorldPoint(3604, 3604, 0))));
        client.banks.add(new BankLocation(new WorldArea(new WorldPoint(3500, 3236, 0), new WorldPoint(3504, 3240, 0))));
        world.tick(1);
        // The first tick in the start area marks the plug-in ready to bank.
        assertTrue(plugin.isReady());
        world.tick(1);
        // The second tick walks to the middle of the near bank: x (3500 + 3504) / 2 = 3502 and y
        // (3236 + 3240) / 2 = 3238.
        assertEquals(List.of("walk to WorldPoint[x=3502, y=3238, plane=0]"), client.actions);
    }

    @Test
    void startSetsUpAndStopUndoes() throws Throwable {
        start(AWAY);
        int tome = ItemGroup.XP_TOME.getItemIds().get(0);
        assertTrue(plugin.isRunning());
        assertFalse(plugin.isReady());
        assertEquals(1, world.overlayManager.overlays.size());
        // The setup wants a knife (946), which the cleared inventory lacks.
        assertFalse(plugin.getInventorySetup().matchesInventory());
        world.gain(946, "knife", 1);
        assertTrue(plugin.getInventorySetup().matchesInventory());
        world.gain(tome, "tome", 2);
        RewardTracker tracker = world.injector.getInstance(RewardTracker.class);
        // Reward defaults to XP_TOME, so both tomes are counted.
        assertEquals(2, tracker.getItemCount());

        world.stop();
        world.gain(tome, "tome", 1);
        // After stop, the third tome is not counted, and the overlay and paint turn off.
        assertEquals(2, tracker.getItemCount());
        assertTrue(world.overlayManager.overlays.isEmpty());
        assertTrue(plugin.isPaintDisabled());
    }

    @Test
    void startWithoutWornGearStopsWithAnErrorUnlessClaimingBankTomes() throws Throwable {
        client.local = new Player(AWAY);
        world.gain(2, "", 1);
        // With no worn gear, start writes an error line and stops.
        assertTrue(errors(() -> plugin = world.start()).lines().anyMatch("[ERROR] "::equals));
        assertTrue(plugin.isPaintDisabled());
        assertFalse(plugin.isRunning());
        assertTrue(world.overlayManager.overlays.isEmpty());
        world.tick(2);
        // A stopped plug-in records no action when ticked.
        assertTrue(client.actions.isEmpty());

        Scenario claiming = new Scenario();
        claiming.config("claimBankTomes", "true");
        // With claimBankTomes on, the same missing gear does not stop the start.
        assertTrue(claiming.start().isRunning());
    }

    @Test
    void settingsChangeRebuildsTheInventorySetup() throws Throwable {
        start(AWAY);
        world.gain(946, "knife", 1);
        world.config("stamina", "2");
        // Raising stamina to 2 rebuilds the setup, so the knife alone no longer matches until two
        // potions of 12625 are held.
        assertFalse(plugin.getInventorySetup().matchesInventory());
        world.gain(12625, "stamina", 2);
        assertTrue(plugin.getInventorySetup().matchesInventory());
    }

    @Test
    void onlyGameMessagesClearStageComplete() throws Throwable {
        start(AWAY);
        plugin.setStageComplete(true);
        // Public chat leaves the flag set. Only a GAMEMESSAGE clears it, and progress stays 0.
        world.eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "a chat"));
        assertTrue(plugin.isStageComplete());
        world.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a game message"));
        assertFalse(plugin.isStageComplete());
        assertEquals(0, plugin.getProgress());
    }

    @Test
    void rewardCountTakesAddedItemsOfTheChosenRewardOnly() throws Throwable {
        start(AWAY);
        RewardTracker tracker = world.injector.getInstance(RewardTracker.class);
        int tome = ItemGroup.XP_TOME.getItemIds().get(0);
        world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, tome, 3));
        world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, tome, 3));
        world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, -1, 3));
        // Only the first post counts. The removal and the added item of id -1 are ignored, which
        // gives 3.
        assertEquals(3, tracker.getItemCount());
        world.config("reward", "REWARD_ONE");
        world.eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, ItemGroup.REWARD_ONE.getItemIds().get(0), 2));
        // After switching the reward, two REWARD_ONE items bring the count from 3 to 5, so the
        // earlier count is kept.
        assertEquals(5, tracker.getItemCount());
    }

    @Test
    void overlayEndsAtItsHiddenFormatAfterTitleAndRunTime() throws Throwable {
        start(AWAY);
        OverlayPanel box = world.overlayManager.overlays.get(0);
        // Rendering throws, yet the panel already holds its entries.
        assertThrows(NullPointerException.class, () -> box.render(new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB).createGraphics()));
        assertEquals("[null, null 00:00:00]", box.getPanelComponent().getChildren().toString());

        Field started = SquirePlugin.class.getDeclaredField("started");
        started.setAccessible(true);
        // Moving the start back by 1800 seconds makes 3600 in half an hour come to 7200 per hour,
        // within a margin of 2.
        started.set(plugin, Instant.now().minusSeconds(1800));
        assertEquals(7200, ((LorriRaInfoBox) box).perHour(3600), 2);
        world.stop();
        // After stop, render returns null without touching the graphics.
        assertNull(box.render(null));
    }

    @Test
    void bankingEatsThenSleepsThreeTicks() throws Throwable {
        start(START);
        plugin.setReady(true);
        // Boosted 50 of base 99 is low enough for the banking task to eat the shark.
        client.boostedLevels.put(Skill.HITPOINTS, 50);
        world.gain(385, "shark", 1);
        world.tick(4);
        // Four ticks record only one eat, because eating sleeps three ticks.
        assertEquals(List.of("interact shark [, ]"), client.actions);
        world.tick(1);
        // The fifth tick, once the sleep has ended, records the next action.
        assertEquals(2, client.actions.size());
    }

    @Test
    void bankingWithdrawsFoodRoundedUpThenWhatTheSetupLacksClosesAndWalksBack() throws Throwable {
        start(new WorldPoint(3502, 3238, 0));
        world.config("stamina", "2");
        plugin.setReady(true);
        client.levels.put(Skill.HITPOINTS, 50);
        // 15 of 50 hitpoints lacks 35. A shark heals 20, so ceil(35 / 20) = 2 sharks are
        // withdrawn.
        client.boostedLevels.put(Skill.HITPOINTS, 15);
        client.bankOpen = true;
        world.config("bankXPTomes", "true");
        world.gain(2, "", 1);
        world.gain(12625, "stamina", 1);
        for (int id : new int[] {385, 385, 385, 12625, 12625, 946}) {
            client.bank.add(new Item(id, "item" + id));
        }
        world.tick(2);
        // Two ticks give the two food withdrawals.
        assertEquals(List.of("bank withdraw item385", "bank withdraw item385"), client.actions);
        client.boostedLevels.put(Skill.HITPOINTS, 50);
        client.actions.clear();
        world.tick(5);
        // With full health the setup's shortfall follows: one stamina (two wanted, one held) and
        // the knife.
        assertEquals(List.of("bank withdraw item12625", "bank withdraw item946"), client.actions);
        world.tick(5);
        // Once the setup matches, the bank is closed and the player walks back toward the start,
        // and ready is cleared.
        assertEquals(List.of("bank close", "walk to WorldPoint[x=3480, y=3238, plane=0]"), client.actions.subList(2, 4));
        assertFalse(plugin.isReady());
    }

    @Test
    void bankingUsesTheBoothOrStopsWithoutOne() throws Throwable {
        start(new WorldPoint(3502, 3238, 0));
        client.banks.add(new BankLocation(new WorldArea(new WorldPoint(3500, 3236, 0), new WorldPoint(3504, 3240, 0))));
        plugin.setReady(true);
        // The booth's actions are "Use" and null, and the recorded interaction shows [null].
        TileObject booth = object("booth", 1, "Use", null);
        world.tick(1);
        assertEquals(List.of("interact booth [null]"), client.actions);
        client.objects.remove(booth);
        // Without a booth in the bank area, the plug-in stops and removes its overlay.
        world.tick(1);
        assertTrue(plugin.isPaintDisabled());
        assertTrue(world.overlayManager.overlays.isEmpty());
    }

    @Test
    void claimingBankTomesOpensBankWithdrawsAndClaimsPerTick() throws Throwable {
        // Both settings are written before start so that the task sees them from the first tick.
        world.config("claimBankTomes", "true");
        world.config("perTick", "2");
        start(AWAY);
        for (int i = 0; i < 3; i++) {
            client.bank.add(new Item(ItemGroup.XP_TOME.getItemIds().get(0), "tome"));
        }
        world.tick(3);
        // Tick one opens the bank, tick two withdraws all three tomes, and tick three uses two of
        // them, as perTick allows.
        assertEquals(List.of("bank open", "bank withdraw tome", "bank withdraw tome", "bank withdraw tome",
                "interact tome [null]", "interact tome [null]"), client.actions);

        // No tomes left in the inventory or the bank: the other tasks run again
        client.inventory.clear();
        client.actions.clear();
        plugin.setStageComplete(true);
        client.local.location = END;
        world.tick(1);
        // The tome task now returns false, so the logout task runs at END.
        assertEquals(List.of("logout"), client.actions);
    }

    @Test
    void logsOutAfterCompletedStageOnlyInStartOrEndArea() throws Throwable {
        start(AWAY);
        plugin.setStageComplete(true);
        // At AWAY the completed stage does not log out.
        world.tick(1);
        assertTrue(client.loggedIn);
        client.local.location = END;
        world.tick(1);
        assertFalse(client.loggedIn);
        assertEquals(List.of("logout"), client.actions);
    }

    @Test
    void startAreaChecksSendPlayerToBank() throws Throwable {
        world.config("bankXPTomes", "true");
        start(START);
        // Together with the start item these are 22 entries, since start cleared the inventory.
        world.gain(2, "", 22);
        world.tick(1);
        // 22 entries do not send the player to bank.
        assertFalse(plugin.isReady());
        world.gain(3, "x", 1);
        world.tick(1);
        // A 23rd entry does.
        assertTrue(plugin.isReady());
    }

    @Test
    void trekStartWalksToTheNpcAndTheRouteWalksToTheEnd() throws Throwable {
        world.config("bankXPTomes", "true");
        start(START);
        world.gain(2, "", 1);
        client.enterInputOpen = true;
        world.tick(1);
        // An open amount input is answered with 0 before anything else.
        assertEquals(List.of("enter amount 0"), client.actions);
        world.tick(1);
        // Next the player walks toward the start.
        assertEquals("walk to WorldPoint[x=3480, y=3238, plane=0]", client.actions.get(1));
        client.npcs.add(new NPC(5, "guide", START, -1, ""));
        // With the guide present, the start trek task throws, and TaskManager logs the failure
        // under the task's name.
        assertTrue(errors(() -> world.tick(1)).contains("Start trek task failed"));

        client.local.location = ROUTE;
        world.tick(1);
        // From ROUTE, one tick moves the player to END's y.
        assertEquals(END.y(), client.local.getWorldY());
    }

    @Test
    void trekEventsRouteByEventAndPointsVarbits() throws Throwable {
        start(AWAY);
        object("rock", 1, "");
        event(EvadeTask.class);
        client.varbits.put(varbit("pointsVarbit"), 2);
        // The plug-in copies the points varbit on each tick.
        world.tick(1);
        assertEquals(2, plugin.getPoints());
        client.varbits.put(varbit("pointsVarbit"), 1);
        plugin.setReady(true);
        world.tick(1);
        client.varbits.put(varbit("eventVarbit"), -1);
        plugin.setReady(false);
        world.tick(1);
        // No action is recorded over the first three ticks: with points at 2, with the plug-in
        // ready, and with no event.
        assertTrue(client.actions.isEmpty());
        event(EvadeTask.class);
        world.tick(1);
        // With points 1, the plug-in not ready and the evade event set, the rock beside the player
        // is used.
        assertEquals(List.of("interact rock [null]"), client.actions);
        assertEquals(client.getVarbitValue(varbit("eventVarbit")), plugin.getEventId());
    }

    @Test
    void bogStepsOnTheNearTargetUnlessADialogIsOpen() throws Throwable {
        start(AWAY);
        event(HandleBogTask.class);
        object("island", 5, "");
        client.dialogOpen = true;
        client.dialogText = "text";
        world.tick(1);
        // An open dialog keeps the bog task from stepping.
        assertTrue(client.actions.isEmpty());
        client.dialogOpen = false;
        world.tick(1);
        // With the dialog closed, the island five tiles east is stepped on.
        assertEquals(List.of("interact island []"), client.actions);
    }

    @Test
    void bridgeEndsAtItsHiddenObjectName() throws Throwable {
        start(AWAY);
        event(HandlingBridge.class);
        // With no bridge present, the bridge task does not fail.
        assertFalse(errors(() -> world.tick(1)).contains("Handling bridge failed"));
        object("bridge", 3);
        // Once a bridge stands three tiles east, the task throws a NullPointerException, which
        // TaskManager logs.
        assertTrue(errors(() -> world.tick(1)).contains("Handling bridge failed: java.lang.NullPointerException"));
    }

    @Test
    void ropeSwingUsesTheNearTargetOrElseTheSwing() throws Throwable {
        start(AWAY);
        event(RopeSwingTask.class);
        TileObject target = object("target", 3, "");
        world.tick(1);
        // Moving the target 20 tiles east takes it out of use, so the swing is used on the next
        // tick.
        target.location = new WorldPoint(AWAY.x() + 20, AWAY.y(), 0);
        object("swing", 7, (String) null);
        world.tick(1);
        assertEquals(List.of("interact target [null]", "interact swing [null]"), client.actions);
    }

    @Test
    void routeClicksContinueWhileRunningAndTurnsRunOnAboveItsTarget() throws Throwable {
        start(AWAY);
        client.widgets.put(21561365, new Widget(21561365));
        world.tick(1);
        // The widget is clicked whenever it is present.
        assertEquals("click widget 21561365 [1, 0, -1, 21561365]", client.actions.get(0));
        client.widgets.clear();
        client.local.moving = true;
        client.runEnergy = 19;
        world.tick(1);
        // While moving, run stays off at 19 energy.
        assertFalse(client.runEnabled);
        client.runEnergy = 30;
        world.tick(1);
        // At 30 energy, run is turned on.
        assertTrue(client.runEnabled);
    }

    @Test
    void rewardsAreClaimedUnlessBankingThenWidgetChosenRewardOrTome() throws Throwable {
        start(AWAY);
        world.gain(2, "", 1);
        world.tick(1);
        // The held reward item is used on the first tick.
        assertEquals(List.of("interact  [null]"), client.actions);
        world.config("bankXPTomes", "true");
        world.gain(3, null, 1);
        client.widgets.put(274 << 16 | 11, new Widget(274 << 16 | 11));
        client.widgets.put(274 << 16 | 6, new Widget(274 << 16 | 6, new Widget[7]));
        // With bankXPTomes on, the visible widget 274/11 is clicked.
        world.tick(1);
        client.widgets.get(274 << 16 | 11).visible = false;
        // With 274/11 hidden, the child at XP_TOME's index is clicked, recorded by its id 42.
        client.widgets.get(274 << 16 | 6).children.set(ItemGroup.XP_TOME.getChildIndex(), new Widget(42));
        world.tick(1);
        client.widgets.clear();
        world.tick(1);
        // With no widgets left, the held item of no name is used.
        assertEquals(List.of("click widget 17956875 [null]", "click widget 42 [null]", "interact null [null]"),
                client.actions.subList(1, 4));
    }

    @Test
    void staminaEndsAtItsHiddenPotionNameOnceTheInventoryHoldsAnItem() throws Throwable {
        start(AWAY);
        // With an empty inventory, the stamina task does not fail.
        assertFalse(errors(() -> world.tick(1)).contains("Stamina handler failed"));
        world.gain(12625, "stamina", 1);
        client.runEnergy = 10;
        // With a potion held and run energy at 10, the task throws a NullPointerException, which
        // TaskManager logs.
        assertTrue(errors(() -> world.tick(1)).contains("Stamina handler failed: java.lang.NullPointerException"));
    }

    @Test
    void dropsItemsOfItsHiddenNameOnlyWhenFull() throws Throwable {
        start(AWAY);
        DropTask drop = task(DropTask.class);
        world.gain(4, null, 1);
        world.gain(3, "x", 26);
        // 27 entries do not count as full, so nothing is dropped.
        assertFalse(drop.run());
        world.gain(3, "x", 1);
        assertTrue(drop.run());
        // At 28 entries the task drops the item gained with no name.
        assertEquals(List.of("drop null"), client.actions);
    }
}
