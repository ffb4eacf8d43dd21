package lorrira.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

@Singleton
public class RewardTracker {
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    private int itemCount;
    private int startCount;
    private int stepCount;
    private int x;
    private int y;
    private int goal;
    private int target;
    private int bonus;
    private static int[] constants;

    @Inject
    RewardTracker(LorriRaConfig config, LorriRaPlugin plugin) {
        this.plugin = plugin;
        this.config = config;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    static {
        RewardTracker.constants = new int[1];
        RewardTracker.constants[0] = (62 + 86 - 124 + 229 ^ 102 + 81 - 43 + 50) & (26 + 83 - -58 + 79 ^ 147 + 167 - 229 + 96 ^ -" ".length());
    }

    public int getGoal() {
        return goal;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getTarget() {
        return target;
    }

    @Subscribe
    public void onInventoryChanged(final InventoryChanged inventoryChanged) {
        if (isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && isNonZero(this.config.reward().getItemIds().contains(inventoryChanged.getItemId()) ? 1 : 0)) {
            this.itemCount += inventoryChanged.getAmount();
        }
    }

    public void resetItemCount() {
        this.itemCount = RewardTracker.constants[0];
    }

    public int getStartCount() {
        return startCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getBonus() {
        return bonus;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }
}
