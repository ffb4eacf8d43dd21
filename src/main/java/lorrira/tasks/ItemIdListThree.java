package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListThree extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListThree.initConstants();
    }

    private static void initConstants() {
        ItemIdListThree.constants = new int[1];
        ItemIdListThree.constants[0] = ~0xA & 0x93E;
    }

    ItemIdListThree() {
        this.add(ItemIdListThree.constants[0]);
    }
}
