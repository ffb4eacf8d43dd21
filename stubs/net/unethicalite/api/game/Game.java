// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Game {
    private Game() {
    }

    /**
     * Logs out at once in this stub, unlike the real client.
     */
    public static void logout() {
        Static.getClient().loggedIn = false;
        Static.getClient().act("logout");
    }
}
