/*
 * Checks HandleBogTask's bog helpers on a 10 by 5 tile field. It covers the grid built from tile
 * ids, the order PositionComparator gives, the path GridSolver and tracePath find through one open
 * column, the next tile from the player's position, and a field with no way through.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorrira.example.Scenario;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

/**
 * The bog: the grid built from its tiles, the solved path through it and the next tile to step on.
 */
class BogTest {
    /**
     * Constructed with null. These tests call only its grid, path and target methods.
     */
    final HandleBogTask bog = new HandleBogTask(null);

    // Five rows of ten tiles, north row first, bog ids in the given column of every row
    static List<TileObject> tiles(int openColumn) {
        List<TileObject> tiles = new ArrayList<>();
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 10; col++) {
                tiles.add(new TileObject(col == openColumn ? 13838 : 1, "bog", new WorldPoint(3000 + col, 3004 - row, 0), ""));
            }
        }
        return tiles;
    }

    @Test
    void gridMarksBogTilesAndTheAlwaysOpenRows() {
        int[][] grid = bog.buildGrid(tiles(4));
        for (int col = 0; col < 10; col++) {
            // Rows 0 and 6 are open across the whole width, and rows 1 to 5 mirror the five tile
            // rows.
            assertEquals(1, grid[0][col]);
            assertEquals(1, grid[6][col]);
            for (int row = 1; row < 6; row++) {
                assertEquals(col == 4 ? 1 : 0, grid[row][col]);
            }
        }
        // The asserted cells show column 9 open in rows 7 to 9, while column 8 of row 9 is not.
        assertEquals(List.of(1, 1, 1, 0), List.of(grid[7][9], grid[8][9], grid[9][9], grid[9][8]));
    }

    @Test
    void solvedPathIsTracedThroughTheSortedTilesAndGivesTheNextTile() {
        List<TileObject> tiles = tiles(4);
        List<TileObject> sorted = new ArrayList<>(tiles);
        Collections.shuffle(sorted);
        // Sorting the shuffled tiles restores the built order, north row first and west to east
        // within a row.
        sorted.sort(new PositionComparator(bog));
        assertEquals(tiles, sorted);

        int[][] solved = GridSolver.solve(bog.buildGrid(sorted));
        List<TileObject> path = bog.tracePath(solved, sorted);
        // The path runs down the open column, from tile 4 to tile 44, one per row.
        assertEquals(List.of(tiles.get(4), tiles.get(14), tiles.get(24), tiles.get(34), tiles.get(44)), path);

        new Scenario().client.local = new Player(tiles.get(14).getWorldLocation());
        // With the player standing on tile 14, the next target is tile 24.
        assertEquals(tiles.get(24), bog.findNextTarget(path));
        new Scenario().client.local = new Player(new WorldPoint(0, 0, 0));
        // With the player off the path, the next target is the first tile.
        assertEquals(tiles.get(4), bog.findNextTarget(path));
    }

    @Test
    void gridWithoutAWayThroughSolvesToNoPath() {
        int[][] solved = GridSolver.solve(bog.buildGrid(tiles(-1)));
        // Without an open column, the solved grid is all zeros.
        assertArrayEquals(new int[5][10], solved);
        // The timeout makes a trace that never ends fail within five seconds instead of hanging
        // the run.
        assertEquals(List.of(), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> bog.tracePath(solved, tiles(-1))));
    }
}
