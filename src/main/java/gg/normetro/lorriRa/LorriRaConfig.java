/*
 * Settings under the group "lorrira". Each key is read through its default method when nothing is
 * stored, and Scenario.config writes values by keyName.
 */
package gg.normetro.lorriRa;

import lorrira.tasks.ItemGroup;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("lorrira")
public interface LorriRaConfig extends Config {

    /**
     * Pairs the food's item id with its heal amount. TrekTest gains and withdraws item 385, the
     * default SHARK.
     */
    enum Food {
        SHARK(385, 20),
        MONKFISH(7946, 16),
        LOBSTER(379, 12);

        private final int itemId;
        private final int healAmount;

        Food(int itemId, int healAmount) {
            this.itemId = itemId;
            this.healAmount = healAmount;
        }

        public int getItemId() {
            return itemId;
        }

        public int getHealAmount() {
            return healAmount;
        }
    }

    /**
     * RewardTracker counts only added items of this group. The tracker test shows a change applies
     * to later additions while the earlier count is kept.
     */
    @ConfigItem(keyName = "reward", name = "Reward", description = "The reward to claim and count")
    default ItemGroup reward() {
        return ItemGroup.XP_TOME;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "The food to eat and to withdraw")
    default Food food() {
        return Food.SHARK;
    }

    @ConfigItem(keyName = "healInBank", name = "Heal in bank", description = "Eat up to full hitpoints while banking")
    default boolean healInBank() {
        return true;
    }

    /**
     * The player goes to the bank at this value or below it.
     */
    @ConfigItem(keyName = "hpToBank", name = "Hitpoints to bank", description = "Go to the bank at or below these hitpoints")
    default int hpToBank() {
        return 20;
    }

    /**
     * The inventory setup then wants this many stamina potions. TrekTest sets 2 and needs two of
     * item 12625 before the setup matches.
     */
    @ConfigItem(keyName = "stamina", name = "Stamina potions", description = "How many stamina potions to take")
    default int stamina() {
        return 0;
    }

    /**
     * When true, start also proceeds without worn gear, and the top-priority tome task takes over
     * the loop.
     */
    @ConfigItem(keyName = "claimBankTomes", name = "Claim bank tomes", description = "Withdraw and claim the tomes in the bank")
    default boolean claimBankTomes() {
        return false;
    }

    /**
     * Bounds how many held tomes are used in one tick. With 2 and three tomes held, two are used.
     */
    @ConfigItem(keyName = "perTick", name = "Tomes per tick", description = "How many tomes to claim each tick")
    default int perTick() {
        return 1;
    }

    @ConfigItem(keyName = "bankXPTomes", name = "Bank XP tomes", description = "Keep the tomes instead of claiming them")
    default boolean bankXPTomes() {
        return false;
    }
}
