package lorrira.tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GridSolver {
    private static int[] intConstants;
    private static String[] stringConstants;
    final static int size;

    static {
        GridSolver.initIntConstants();
        GridSolver.initStringConstants();
        size = intConstants[1];
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        GridSolver.intConstants[0] = 0xA8 ^ 0xAD;
        GridSolver.intConstants[1] = 0x21 ^ 0x2B;
        GridSolver.intConstants[2] = " ".length();
        GridSolver.intConstants[3] = 0x61 ^ 0x34 ^ (0xDD ^ 0x8E);
        GridSolver.intConstants[4] = (0x61 ^ 0x3B ^ (0x18 ^ 0x71)) & (0xA ^ 4 ^ (0x61 ^ 0x5C) ^ -" ".length());
        GridSolver.intConstants[5] = 0x4D ^ 0x44;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        GridSolver.stringConstants[intConstants[4]] = GridSolver.decryptString("", "");
    }

    private static boolean isEqual(final int value, final int other) {
        return value == other;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decryptString(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GridSolver.intConstants[4];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = GridSolver.intConstants[4];
        while (isLessThan(index, length)) {
            sb.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-(0x9F ^ 0x9B) >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Copies rows 1 to 5 of the grid into a new 5-row grid
    public static int[][] copyGrid(final int[][] grid) {
        final int[][] result = new int[intConstants[0]][intConstants[1]];
        int row = GridSolver.intConstants[2];
        while (isLessThan(row, GridSolver.intConstants[3])) {
            System.arraycopy(grid[row], GridSolver.intConstants[4], result[row - GridSolver.intConstants[2]], GridSolver.intConstants[4], GridSolver.intConstants[1]);
            ++row;
        }
        return result;
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    private static boolean isLessThan(final int value, final int other) {
        return value < other;
    }

    public static int[][] solve(final int[][] grid) {
        final int[][] path = new int[intConstants[1]][intConstants[1]];
        final int[][] visited = new int[intConstants[1]][intConstants[1]];
        if (!isZero(GridSolver.search(grid, GridSolver.intConstants[4], GridSolver.intConstants[4], path, visited) ? 1 : 0)) {
            return GridSolver.copyGrid(path);
        }
        System.out.print(GridSolver.stringConstants[intConstants[4]]);
        return new int[intConstants[0]][intConstants[1]];
    }

    // A cell is free if it is inside the grid, open (1) and not yet visited
    public static boolean isFree(final int[][] grid, final int row, final int col, final int[][] visited) {
        return isNonNegative(row) && isLessThan(row, GridSolver.intConstants[1]) && isNonNegative(col) && isLessThan(col, GridSolver.intConstants[1]) && isEqual(grid[row][col], GridSolver.intConstants[2]) && isZero(visited[row][col]);
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    // Depth-first search for a path of open cells from (row, col) to (9, 9), marking it in path
    public static boolean search(final int[][] grid, final int row, final int col, final int[][] path, final int[][] visited) {
        if (isEqual(row, GridSolver.intConstants[5]) && isEqual(col, GridSolver.intConstants[5]) && isEqual(grid[row][col], GridSolver.intConstants[2])) {
            path[row][col] = GridSolver.intConstants[2];
            return true;
        }
        if (isNonZero(isFree(grid, row, col, visited) ? 1 : 0)) {
            path[row][col] = GridSolver.intConstants[2];
            visited[row][col] = GridSolver.intConstants[2];
            if (isNonZero(GridSolver.search(grid, row, col + GridSolver.intConstants[2], path, visited) ? 1 : 0)) {
                return true;
            }
            if (isNonZero(GridSolver.search(grid, row + GridSolver.intConstants[2], col, path, visited) ? 1 : 0)) {
                return true;
            }
            if (isNonZero(GridSolver.search(grid, row - GridSolver.intConstants[2], col, path, visited) ? 1 : 0)) {
                return true;
            }
            if (isNonZero(GridSolver.search(grid, row, col - GridSolver.intConstants[2], path, visited) ? 1 : 0)) {
                return true;
            }
            path[row][col] = GridSolver.intConstants[4];
            return GridSolver.intConstants[4] != 0;
        }
        return GridSolver.intConstants[4] != 0;
    }
}
