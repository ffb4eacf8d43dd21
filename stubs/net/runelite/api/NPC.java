// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class NPC extends Interactable {
    private final int animation;

    public NPC(int id, String name, WorldPoint location, int animation, String... actions) {
        super(id, name, location, actions);
        this.animation = animation;
    }

    /**
     * Fixed at construction here, whereas in the client an NPC's animation changes as it acts.
     */
    public int getAnimation() {
        return animation;
    }
}
