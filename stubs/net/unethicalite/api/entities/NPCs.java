// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Interactable.nearest(Static.getClient().npcs, filter);
    }
}
