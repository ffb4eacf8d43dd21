package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListSix extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListSix.initConstants();
    }

    private static void initConstants() {
        ItemIdListSix.constants = new int[1];
        ItemIdListSix.constants[0] = -(~0x310 & 0x1F96) & (~0x2200 & 0x3FFF);
    }

    ItemIdListSix() {
        this.add(ItemIdListSix.constants[0]);
    }
}
