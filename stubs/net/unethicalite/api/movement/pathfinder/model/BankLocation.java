// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Comparator;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.client.Static;

/**
 * A bank's area; the world holds the banks there are.
 */
public class BankLocation {
    private final WorldArea area;

    public BankLocation(WorldArea area) {
        this.area = area;
    }

    public WorldArea getArea() {
        return area;
    }

    public static BankLocation getNearest() {
        WorldArea at = Static.getClient().local.getWorldArea();
        return Static.getClient().banks.stream()
                .min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(at))).orElse(null);
    }
}
