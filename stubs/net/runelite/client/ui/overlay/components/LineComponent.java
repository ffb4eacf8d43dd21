// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.ui.overlay.components;

/**
 * A panel line with a left and a right text; {@link #builder()} hands out a new one to fill.
 */
public class LineComponent {
    private String left;
    private String right;

    /**
     * Returns the component itself, so build hands back the same object, whereas RuneLite uses a
     * separate builder.
     */
    public static LineComponent builder() {
        return new LineComponent();
    }

    public LineComponent left(String left) {
        this.left = left;
        return this;
    }

    public LineComponent right(String right) {
        this.right = right;
        return this;
    }

    public LineComponent build() {
        return this;
    }

    @Override
    public String toString() {
        return left + " " + right;
    }
}
