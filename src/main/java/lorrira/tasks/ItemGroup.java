/*
 * The rewards to choose from. Each carries a display name, its item ids and the child index of its
 * entry in the reward widget.
 */
package lorrira.tasks;

import java.util.List;

/**
 * The rewards a player can choose, each with its item ids and its child index in the reward widget.
 */
public enum ItemGroup {
    REWARD_ONE("Reward one", 0, new ItemIdListOne()),
    REWARD_TWO("Reward two", 1, new ItemIdListTwo()),
    REWARD_THREE("Reward three", 2, new ItemIdListThree()),
    REWARD_FOUR("Reward four", 3, new ItemIdListFour()),
    REWARD_FIVE("Reward five", 4, new ItemIdListFive()),
    REWARD_SIX("Reward six", 5, new ItemIdListSix()),
    /**
     * XP_TOME is the default reward and, at child index 6, the last of the seven.
     */
    XP_TOME("XP tome", 6, new ItemIdListSeven());

    private final String displayName;
    private final int childIndex;
    private final List<Integer> itemIds;

    ItemGroup(String displayName, int childIndex, List<Integer> itemIds) {
        this.displayName = displayName;
        // The reward task picks the widget child at this index. TrekTest places a widget at index
        // 6 for XP_TOME.
        this.childIndex = childIndex;
        this.itemIds = itemIds;
    }

    public List<Integer> getItemIds() {
        // Returns the stored list itself. Scenario.num and the tests use its first element as the
        // reward's item id.
        return itemIds;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
