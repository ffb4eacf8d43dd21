// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.client;

import net.runelite.api.Client;

/**
 * Hands the bot API the client that holds the world.
 */
public final class Static {
    private static Client client;

    private Static() {
    }

    public static Client getClient() {
        return client;
    }

    public static void setClient(Client client) {
        Static.client = client;
    }
}
