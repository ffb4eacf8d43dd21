// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment {
    private Equipment() {
    }

    public static boolean contains(Predicate<Item> filter) {
        return Static.getClient().equipment.stream().anyMatch(filter);
    }
}
