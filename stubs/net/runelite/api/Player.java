// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

/**
 * The local player: its place, whether it moves or animates, and what it interacts with.
 */
public class Player extends Interactable {
    public boolean moving;
    public boolean animating;
    public Interactable interacting;

    /**
     * Id -1 and an empty name here, whereas the client gives the local player its own name.
     */
    public Player(WorldPoint location) {
        super(-1, "", location);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isAnimating() {
        return animating;
    }

    public Interactable getInteracting() {
        return interacting;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location, location);
    }
}
