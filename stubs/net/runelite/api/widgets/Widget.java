// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api.widgets;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

/**
 * An interface component, by its packed id (group &lt;&lt; 16 | child), with its children.
 */
public class Widget {
    private final int id;
    public boolean visible = true;
    public final List<Widget> children;

    public Widget(int id, Widget... children) {
        this.id = id;
        this.children = Arrays.asList(children);
    }

    public int getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only logs the click, whereas Unethicalite's widget interaction sends a menu action to the
     * game.
     */
    public void interact(String option) {
        Static.getClient().act("click widget " + id + " [" + option + "]");
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().act("click widget " + id + " " + Arrays.asList(identifier, opcode, param0, param1));
    }
}
