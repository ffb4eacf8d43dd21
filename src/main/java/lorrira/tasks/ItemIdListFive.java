package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListFive extends ArrayList<Integer> {
    private static int[] constants;

    ItemIdListFive() {
        this.add(ItemIdListFive.constants[0]);
    }

    static {
        ItemIdListFive.initConstants();
    }

    private static void initConstants() {
        ItemIdListFive.constants = new int[1];
        ItemIdListFive.constants[0] = ~0x2822 & 0x3CEB;
    }
}
