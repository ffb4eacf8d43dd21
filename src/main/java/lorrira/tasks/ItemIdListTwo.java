package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListTwo extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListTwo.initConstants();
    }

    private static void initConstants() {
        ItemIdListTwo.constants = new int[1];
        ItemIdListTwo.constants[0] = ~0x4100 & 0x47F2;
    }

    ItemIdListTwo() {
        this.add(ItemIdListTwo.constants[0]);
    }
}
