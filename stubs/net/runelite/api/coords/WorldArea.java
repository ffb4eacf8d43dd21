// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api.coords;

import net.unethicalite.api.Interactable;

/**
 * The tiles from a south-west to a north-east corner on one plane.
 */
public class WorldArea {
    private final WorldPoint sw;
    private final WorldPoint ne;

    public WorldArea(WorldPoint sw, WorldPoint ne) {
        this.sw = sw;
        this.ne = ne;
    }

    /**
     * Takes an Interactable here, where RuneLite's WorldArea.contains takes a WorldPoint.
     */
    public boolean contains(Interactable thing) {
        WorldPoint p = thing.getWorldLocation();
        return p.plane() == sw.plane() && p.x() >= sw.x() && p.x() <= ne.x() && p.y() >= sw.y() && p.y() <= ne.y();
    }

    public int distanceTo2D(WorldArea other) {
        int dx = Math.max(0, Math.max(other.sw.x() - ne.x(), sw.x() - other.ne.x()));
        int dy = Math.max(0, Math.max(other.sw.y() - ne.y(), sw.y() - other.ne.y()));
        return Math.max(dx, dy);
    }

    public WorldPoint getCenter() {
        return new WorldPoint((sw.x() + ne.x()) / 2, (sw.y() + ne.y()) / 2, sw.plane());
    }
}
