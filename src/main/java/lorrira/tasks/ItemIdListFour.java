package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListFour extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListFour.initConstants();
    }

    private static void initConstants() {
        ItemIdListFour.constants = new int[2];
        ItemIdListFour.constants[0] = ~0x4830 & 0x49F6;
        ItemIdListFour.constants[1] = ~0x4C02 & 0x4DBB;
    }

    ItemIdListFour() {
        this.add(ItemIdListFour.constants[0]);
        this.add(ItemIdListFour.constants[1]);
    }
}
