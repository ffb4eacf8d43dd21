/*
 * Keeps a wanted amount per item id, in insertion order, and compares it with what the inventory
 * currently holds. matchesInventory reports whether nothing is short, and withdraw takes from the
 * open bank only the shortfall of each item.
 */
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * The items a trip needs, by item id and amount.
 */
public class InventorySetup {
    private final Map<Integer, Integer> items = new LinkedHashMap<>();

    public void add(int itemId, int amount) {
        // Adding an id again replaces its amount instead of adding to it.
        items.put(itemId, amount);
    }

    /**
     * @return whether the inventory holds at least each amount
     */
    public boolean matchesInventory() {
        return items.entrySet().stream().allMatch(e -> lacking(e.getKey(), e.getValue()) <= 0);
    }

    /**
     * Withdraws from the open bank what each item lacks.
     */
    public void withdraw() {
        items.forEach((id, amount) -> {
            int lacking = lacking(id, amount);
            // Only a positive shortfall is withdrawn. For example, wanting two of 12625 while
            // holding one withdraws one.
            if (lacking > 0) {
                Bank.withdraw(id, lacking, Bank.WithdrawMode.ITEM);
            }
        });
    }

    private static int lacking(int itemId, int amount) {
        // Counts matching inventory entries, not their quantities. The result is zero or negative
        // when enough is held.
        return amount - Inventory.getAll(item -> item.getId() == itemId).size();
    }
}
