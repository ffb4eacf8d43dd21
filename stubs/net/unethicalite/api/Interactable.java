// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * A thing of the world the plug-in can act on: an id, a name, its actions and, unless it is
 * held in an inventory, a place. Every action on it is written to the world's action log.
 */
public abstract class Interactable {
    private final int id;
    private final String name;
    private final List<String> actions;
    public WorldPoint location;

    protected Interactable(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    /**
     * Only logs the action, whereas Unethicalite's interact sends a menu action to the game.
     */
    public void interact(String... options) {
        Static.getClient().act("interact " + name + " " + Arrays.toString(options));
    }

    public void useOn(Interactable target) {
        Static.getClient().act("use " + name + " on " + target.getName());
    }

    public WorldPoint getWorldLocation() {
        return location;
    }

    public int getWorldX() {
        return location.x();
    }

    public int getWorldY() {
        return location.y();
    }

    /**
     * Ignores the plane, whereas RuneLite's WorldPoint.distanceTo gives Integer.MAX_VALUE for
     * points on different planes.
     */
    public int distanceTo(Interactable other) {
        return Math.max(Math.abs(getWorldX() - other.getWorldX()), Math.abs(getWorldY() - other.getWorldY()));
    }

    /**
     * @return of those that match, the one nearest to the local player, or null
     */
    public static <T extends Interactable> T nearest(List<T> all, Predicate<? super T> filter) {
        Interactable local = Static.getClient().local;
        return all.stream().filter(filter).min(Comparator.comparingInt(t -> t.distanceTo(local))).orElse(null);
    }
}
