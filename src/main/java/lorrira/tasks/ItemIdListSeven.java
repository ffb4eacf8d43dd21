package lorrira.tasks;

import java.util.ArrayList;

class ItemIdListSeven extends ArrayList<Integer> {
    private static int[] constants;

    static {
        ItemIdListSeven.initConstants();
    }

    private static void initConstants() {
        ItemIdListSeven.constants = new int[7];
        ItemIdListSeven.constants[0] = -(~0x1CC5 & 0x3DDF) & (~0x4080 & 0x7FFF);
        ItemIdListSeven.constants[1] = ~0x4190 & 0x5FFF;
        ItemIdListSeven.constants[2] = -(~0x2AEA & 0x6AFF) & (~2 & 0x5E7F);
        ItemIdListSeven.constants[3] = -(~0x1440 & 0x35CE) & (~0 & 0x3FFF);
        ItemIdListSeven.constants[4] = ~0x4184 & 0x5FE7;
        ItemIdListSeven.constants[5] = ~0x4182 & 0x5FEE;
        ItemIdListSeven.constants[6] = ~0x100 & 0x1F75;
    }

    ItemIdListSeven() {
        this.add(ItemIdListSeven.constants[0]);
        this.add(ItemIdListSeven.constants[1]);
        this.add(ItemIdListSeven.constants[2]);
        this.add(ItemIdListSeven.constants[3]);
        this.add(ItemIdListSeven.constants[4]);
        this.add(ItemIdListSeven.constants[5]);
        this.add(ItemIdListSeven.constants[6]);
    }
}
