// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api;

import net.unethicalite.api.Interactable;

public class Item extends Interactable {
    /**
     * Has no quantity, unlike RuneLite's Item, and its place is null.
     */
    public Item(int id, String name, String... actions) {
        super(id, name, null, actions);
    }
}
