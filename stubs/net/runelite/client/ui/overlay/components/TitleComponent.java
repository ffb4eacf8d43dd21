// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * A panel's title; {@link #builder()} hands out a new one to fill.
 */
public class TitleComponent {
    private String text;
    private Color color;

    public static TitleComponent builder() {
        return new TitleComponent();
    }

    public TitleComponent text(String text) {
        this.text = text;
        return this;
    }

    public TitleComponent color(Color color) {
        this.color = color;
        return this;
    }

    public TitleComponent build() {
        return this;
    }

    /**
     * Shows only the text and never draws the color, whereas RuneLite draws the title in it.
     */
    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
