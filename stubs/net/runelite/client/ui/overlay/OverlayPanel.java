// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.PanelComponent;

/**
 * An overlay that draws its panel's children, one line of text each, then clears them for the next frame.
 */
public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;
    private List<String> lines = List.of();

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    /**
     * Draws plain strings 16 pixels apart from the border's corner and returns the last baseline
     * as the height, whereas RuneLite lays out the components through PanelComponent.
     */
    public Dimension render(Graphics2D graphics) {
        List<String> drawn = new ArrayList<>();
        int y = panelComponent.getBorder().y;
        for (Object child : panelComponent.getChildren()) {
            String text = child.toString();
            drawn.add(text);
            graphics.drawString(text, panelComponent.getBorder().x, y += 16);
        }
        panelComponent.getChildren().clear();
        lines = drawn;
        return new Dimension(panelComponent.getPreferredSize().width, y);
    }

    /**
     * @return the lines the last frame drew
     */
    public List<String> getLines() {
        return lines;
    }

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }
}
