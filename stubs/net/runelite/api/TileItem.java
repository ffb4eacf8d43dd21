// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class TileItem extends Interactable {
    /**
     * Has no quantity here, unlike RuneLite's TileItem.
     */
    public TileItem(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }
}
