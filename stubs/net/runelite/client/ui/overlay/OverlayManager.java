// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlays the client renders each frame.
 */
public class OverlayManager {
    public final List<OverlayPanel> overlays = new ArrayList<>();

    public void add(OverlayPanel overlay) {
        overlays.add(overlay);
    }

    public void remove(OverlayPanel overlay) {
        overlays.remove(overlay);
    }
}
