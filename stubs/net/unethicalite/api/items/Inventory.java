// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * The 28 inventory slots, one item each.
 */
public final class Inventory {
    private Inventory() {
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names) {
        return getAll(named(names));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll(filter).stream().findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(named(names));
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names) {
        return contains(named(names));
    }

    public static int getCount(String... names) {
        return getAll(names).size();
    }

    public static int getFreeSlots() {
        return 28 - Static.getClient().inventory.size();
    }

    public static boolean isFull() {
        return getFreeSlots() == 0;
    }

    /**
     * Drops every item of those names.
     *
     * @return whether it dropped any
     */
    public static boolean dropAll(String... names) {
        List<Item> dropped = getAll(names);
        for (Item item : dropped) {
            Static.getClient().act("drop " + item.getName());
            // The stub takes each item out of the inventory at once, while in the game client a
            // drop only sends an action and the item leaves the inventory on a later game tick.
            Static.getClient().lose(item);
        }
        return !dropped.isEmpty();
    }

    private static Predicate<Item> named(String... names) {
        return item -> Arrays.asList(names).contains(item.getName());
    }
}
