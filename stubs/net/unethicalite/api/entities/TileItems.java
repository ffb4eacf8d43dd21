// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileItem;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class TileItems {
    private TileItems() {
    }

    public static TileItem getNearest(String... names) {
        return Interactable.nearest(Static.getClient().groundItems, item -> Arrays.asList(names).contains(item.getName()));
    }
}
