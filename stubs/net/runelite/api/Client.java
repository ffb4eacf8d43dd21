// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

/**
 * The one world the plug-in sees, and the log of every action the plug-in takes on it.
 */
public class Client {
    private final EventBus eventBus;
    public Player local;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final List<BankLocation> banks = new ArrayList<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Integer, Widget> widgets = new HashMap<>();
    public boolean bankOpen;
    public boolean dialogOpen;
    public String dialogText = "";
    public boolean enterInputOpen;
    public int runEnergy = 100;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public boolean loggedIn = true;
    public final List<String> actions = new ArrayList<>();

    public Client(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public Widget getWidget(int packedId) {
        return widgets.get(packedId);
    }

    /**
     * Only appends the text to actions and changes nothing else. RuneLite's Client has no such
     * method, so a test changes the world by setting these fields itself.
     */
    public void act(String action) {
        actions.add(action);
    }

    /**
     * Puts an item in a free inventory slot, if there is one.
     */
    public boolean gain(Item item) {
        if (inventory.size() >= 28) {
            return false;
        }
        inventory.add(item);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, item.getId(), 1));
        return true;
    }

    public void lose(Item item) {
        inventory.remove(item);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, item.getId(), 1));
    }
}
