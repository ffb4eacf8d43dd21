// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

/**
 * Walking and running: a walk puts the local player in the middle of the area.
 */
public final class Movement {
    private Movement() {
    }

    /**
     * In this stub the player lands on the area's centre at once, whereas the real call walks
     * there over game ticks.
     */
    public static void walkTo(WorldArea area) {
        Static.getClient().local.location = area.getCenter();
        Static.getClient().act("walk to " + area.getCenter());
    }

    public static void walkTo(BankLocation bank) {
        walkTo(bank.getArea());
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.act("run " + (client.runEnabled ? "on" : "off"));
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }
}
