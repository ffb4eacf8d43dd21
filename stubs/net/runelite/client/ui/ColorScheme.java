// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.ui;

import java.awt.Color;

public final class ColorScheme {
    public static final Color BRAND_ORANGE = new Color(220, 138, 0);

    private ColorScheme() {
    }
}
