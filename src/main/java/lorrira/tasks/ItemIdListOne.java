package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListOne extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListOne.initConstants();
    }

    private static void initConstants() {
        ItemIdListOne.constants = new int[1];
        ItemIdListOne.constants[0] = ~0x28 & 0x1F29;
    }

    ItemIdListOne() {
        this.add(ItemIdListOne.constants[0]);
    }
}
