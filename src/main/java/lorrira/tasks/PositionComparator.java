/*
 * Compares tile objects by world position so that HandleBogTask can sort the bog tiles into grid
 * order.
 */
package lorrira.tasks;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class PositionComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPosition((TileObject) o1, (TileObject) o2);
    }

    // Orders tiles from north to south, then from west to east.
    public int compareByPosition(TileObject tileObject1, TileObject tileObject2) {
        // The key is -Y * 10 + X, so a larger Y sorts first; for example Y=5, X=2 gives -48 and
        // sorts before Y=4, X=9, which gives -31, as long as X spans fewer than 10 within one row.
        return Integer.valueOf(-tileObject1.getWorldY() * constants[0] + tileObject1.getWorldX())
                .compareTo(-tileObject2.getWorldY() * constants[0] + tileObject2.getWorldX());
    }

    static {
        initConstants();
    }

    final HandleBogTask owner;


    private static int[] constants;

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 10;
    }


    public PositionComparator(HandleBogTask handleBogTask) {
        owner = handleBogTask;
    }

}
