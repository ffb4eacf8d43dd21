// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * The bank: while it is open, withdrawing moves its items into free inventory slots.
 */
public final class Bank {
    public enum WithdrawMode {
        ITEM
    }

    private Bank() {
    }

    public static boolean isOpen() {
        return Static.getClient().bankOpen;
    }

    public static void open() {
        Static.getClient().bankOpen = true;
        Static.getClient().act("bank open");
    }

    public static void close() {
        Static.getClient().bankOpen = false;
        Static.getClient().act("bank close");
    }

    public static boolean contains(Predicate<Item> filter) {
        return Static.getClient().bank.stream().anyMatch(filter);
    }

    public static void withdraw(int id, int amount, WithdrawMode mode) {
        withdraw(item -> item.getId() == id, amount, mode);
    }

    /**
     * Mode is ignored in this stub, unlike the real bank, which can withdraw noted items; each
     * match takes one slot until the inventory fills.
     */
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode) {
        Client client = Static.getClient();
        if (!client.bankOpen) {
            return;
        }
        for (Item item : client.bank.stream().filter(filter).limit(amount).toList()) {
            if (!client.gain(item)) {
                break;
            }
            client.bank.remove(item);
            client.act("bank withdraw " + item.getName());
        }
    }
}
