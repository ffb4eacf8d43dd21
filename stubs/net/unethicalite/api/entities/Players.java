// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return Static.getClient().local;
    }
}
