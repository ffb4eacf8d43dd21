// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public final class Dialog {
    private Dialog() {
    }

    public static boolean isOpen() {
        return Static.getClient().dialogOpen;
    }

    public static String getText() {
        return Static.getClient().dialogText;
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().enterInputOpen;
    }

    public static void enterAmount(int amount) {
        Static.getClient().enterInputOpen = false;
        Static.getClient().act("enter amount " + amount);
    }
}
