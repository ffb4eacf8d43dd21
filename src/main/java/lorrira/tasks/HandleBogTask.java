/*
 * Walks the player across a field of bog tiles by turning the tiles into a 10 by 10 grid of open
 * (1) and closed (0) cells, passing it to GridSolver.solve, tracing a route through the solved
 * grid and stepping along that route one tile per call. interactNearest is the entry point: it
 * interacts with the nearest object from findNearestObject once it is within 5 tiles, otherwise it
 * steps to the tile after the player's current one, and builds a new route when none is stored.
 * The route lives in the path field between calls and is cleared when the target is reached. The
 * static initializer fills ints before strings, because initStrings sizes and indexes its array
 * with ints.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling bog")
public class HandleBogTask extends TempleTask {

    /**
     * Planned route kept across calls; tracePath replaces it with a new list, and it is cleared
     * once the target is in reach.
     */
    private List<TileObject> path = new ArrayDeque<>();

    static {
        // Must run first: initStrings and every method read the ints table.
        initInts();
        initStrings();
    }

    @Inject
    protected HandleBogTask(LorriRaPlugin plugin) {
        super(plugin, ints[2]);
    }

    // Follows the open cells of the solved grid, starting at the first open cell of row 0,
    // and maps the visited cell indices back to tile objects.
    public List<TileObject> tracePath(int[][] matrix, List<TileObject> reference) {
        List<Integer> actualPath = new ArrayList<>();

        // If row 0 has no open cell, the walk starts from index 0 without recording it.
        int position = ints[1];
        for(int i = ints[1]; lessThan(i, matrix[ints[1]].length); i++) {
            if (!equal(matrix[ints[1]][i], ints[0])) {
                continue;
            }

            position = i;
            actualPath.add(position);
            break;
        }

        // Cell indices are row * 10 + col, so the walk stops once it reaches row 4 (index 40 or
        // more) or has no unvisited open neighbour.
        while (lessThan(position, ints[12])) {
            int row = position / ints[8];
            int col = position % ints[8];

            // Tries down, up, left and right in that order and takes the first open, unvisited
            // cell; for example position 23 (row 2, col 3) tries 33, then 13, 22 and 24.
            if (lessThan(row + ints[0], ints[4]) && equal(matrix[row + ints[0]][col], ints[0])
                    && isFalse(actualPath.contains((row + ints[0]) * ints[8] + (col)) ? ints[0] : ints[1])) {
                position = (row + ints[0]) * ints[8] + (col);
                actualPath.add(position);
            } else if (isNonNegative(row - ints[0]) && equal(matrix[row - ints[0]][col], ints[0])
                    && isFalse(actualPath.contains((row - ints[0]) * ints[8] + (col)) ? ints[0] : ints[1])) {
                position = (row - ints[0]) * ints[8] + (col);
                actualPath.add(position);
            } else if (isNonNegative(col - ints[0]) && equal(matrix[row][col - ints[0]], ints[0])
                    && isFalse(actualPath.contains((row) * ints[8] + (col - ints[0])) ? ints[0] : ints[1])) {
                position = (row) * ints[8] + (col - ints[0]);
                actualPath.add(position);
            } else if (lessThan(col + ints[0], ints[8]) && equal(matrix[row][col + ints[0]], ints[0])
                    && isFalse(actualPath.contains((row) * ints[8] + (col + ints[0])) ? ints[0] : ints[1])) {
                position = (row) * ints[8] + (col + ints[0]);
                actualPath.add(position);
            } else {
                break;
            }
        }
        List<TileObject> resultPath = new ArrayList<>();

        // Each recorded cell index is used directly as an index into reference.
        for(int i = ints[1]; lessThan(i, actualPath.size()); i++) {
            TileObject tileObject = reference.get(actualPath.get(i));
            resultPath.add(tileObject);
        }
        System.out.println(strings[ints[4]]);

        return resultPath;
    }

    // Marks tiles with the matching id as open cells; rows 0 and 6 and part of the last column are always open.
    public int[][] buildGrid(List<TileObject> reference) {
        // Tile i goes to row i / 10 + 1 and column i % 10, so reference must hold fewer than 90
        // tiles; for example tile 23 fills matrix[3][3].
        int[][] matrix = new int[ints[8]][ints[8]];

        for(int i = ints[1]; lessThan(i, reference.size()); i++) {
            TileObject tileObject = reference.get(i);
            if (isNotNull(tileObject) && equal(tileObject.getId(), ints[9])) {
                matrix[i / ints[8] + ints[0]][i % ints[8]] = ints[0];
            }
        }

        for(int i = ints[1]; lessThan(i, matrix[ints[1]].length); i++) {
            matrix[ints[1]][i] = ints[0];
            matrix[ints[10]][i] = ints[0];
        }

        for(int i = ints[1]; lessThan(i, ints[5]); i++) {
            matrix[ints[2] + i][ints[11]] = ints[0];
        }
        return matrix;
    }

    public TileObject findNextTarget(List<TileObject> currentPath) {
        for(int i = ints[1]; lessThan(i, currentPath.size()); i++) {
            // Returns the tile after the one the player stands on; if the player is not on the
            // route or is on its last tile, it falls back to the first tile, and an empty list
            // throws.
            TileObject tileObject = currentPath.get(i);
            if (isNotNull(tileObject) && isTrue(tileObject.getWorldLocation().equals(Players.getLocal().getWorldLocation()) ? ints[0] : ints[1]) && lessThan(i + ints[0], currentPath.size())) {
                return currentPath.get(i + ints[0]);
            }
        }

        return currentPath.get(ints[1]);
    }

    @Override
    public boolean interactNearest() {
        if (isTrue(Dialog.isOpen() ? ints[0] : ints[1])) {
            String dialogText = Dialog.getText();

            // Any non-empty dialog text that contains one of three stored phrases stops this call
            // without acting.
            if (isPositive(dialogText.length())
                    && (!isFalse(dialogText.contains(strings[ints[1]]) ? ints[0] : ints[1]) || !isFalse(dialogText.contains(strings[ints[0]]) ? ints[0] : ints[1])
                    || isTrue(dialogText.contains(strings[ints[3]]) ? ints[0] : ints[1]))) {
                return ints[1] != 0;
            }
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return ints[1] != 0;
        }

        TileObject target = findNearestObject();
        if (isNull(target)) {
            return ints[1] != 0;
        }

        // Within 5 tiles the stored route is no longer needed, so it is dropped before interacting
        // with the target.
        if (lessOrEqual(local.distanceTo(target), ints[4])) {
            path.clear();

            target.interact(strings[ints[5]]);
            return ints[0] != 0;
        }

        // Returns true only when an interaction was issued this call; false means nothing was
        // done.
        if (isFalse(path.isEmpty() ? ints[0] : ints[1])) {
            TileObject nextTarget = findNextTarget(path);
            if (isNotNull(nextTarget)) {
                nextTarget.interact(strings[ints[6]]);
                return ints[0] != 0;
            }
        }

        if (isTrue(path.isEmpty() ? ints[0] : ints[1])) {
            List<TileObject> bogTiles = TileObjects.getAll(value -> {
                return isTrue(value.getName().equals(strings[ints[10]]) ? ints[0] : ints[1])
                        && isTrue(value.hasAction(strings[ints[2]]) ? ints[0] : ints[1]);
            });

            // Sorting puts the tiles in row order, so the list index matches buildGrid's cell
            // numbering.
            bogTiles.sort(new PositionComparator(this));
            // Fewer than 50 matching tiles leaves the route empty, so the next call tries again.
            if (greaterOrEqual(bogTiles.size(), ints[7])) {
                int[][] matrix = buildGrid(bogTiles);
                matrix = GridSolver.solve(matrix);

                path = tracePath(matrix, bogTiles);
                // When the target lies north of the player the route is reversed, so it starts on
                // the player's side; it is walked from the next call on.
                if (greaterThan(target.getWorldY(), Players.getLocal().getWorldY())) {
                    Collections.reverse(path);
                }
            }
        }

        return ints[1] != 0;
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    private static String decryptDes(final String message, final String key) {
        try {
            // The DES key is the first 8 bytes of the key's digest; the message is Base64 text.
            SecretKeySpec skeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception localException) {
            // On any failure the stack trace is printed and null is returned.
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * Numeric table used throughout: 0 and 1 as false and true, 10 as the grid width, 50 as the
     * minimum tile count and 8 as the DES key length.
     */
    private static int[] ints;

    private static void initInts() {
        ints = new int[14];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 7;
        ints[3] = 2;
        ints[4] = 5;
        ints[5] = 3;
        ints[6] = 4;
        ints[7] = 50;
        ints[8] = 10;
        ints[9] = 13838;
        ints[10] = 6;
        ints[11] = 9;
        ints[12] = 40;
        ints[13] = 8;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean greaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static String[] strings;

    private static void initStrings() {
        strings = new String[ints[13]];
        strings[ints[1]] = decodeXor("", "");
        strings[ints[0]] = decodeXor("", "");
        strings[ints[3]] = decodeXor("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[6]] = decodeXor("", "");
        strings[ints[4]] = decodeXor("", "");
        strings[ints[10]] = decryptDes("", "");
        strings[ints[2]] = decodeXor("", "");
    }

    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    private static boolean isFalse(int n) {
        return n == 0;
    }

    private static String decodeXor(String enc, String key) {
        // The input is Base64-decoded first, then each character is XORed with the key, which
        // repeats from its start when the text is longer.
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        int x = ints[1];
        char[] keyChars = key.toCharArray();
        for (char c : enc.toCharArray()) {
            builder.append((char) (c ^ keyChars[x % keyChars.length]));
            x++;
        }
        return String.valueOf(builder);
    }

}
