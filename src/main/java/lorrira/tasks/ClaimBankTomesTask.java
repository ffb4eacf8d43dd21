/*
 * A top-priority blocking task that takes over the task loop while claimBankTomes is on. With no
 * tome in the inventory it opens the bank on one run and withdraws tomes on the next. With tomes
 * held it uses up to perTick of them, all with one action string prepared once in the static
 * initializer. It returns false only when the setting is off or the open bank holds no tome, which
 * lets the lower tasks run.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * Integer.MAX_VALUE sorts it before every other task, and acting then ends the tick for all of
 * them.
 */
@TaskDesc(name = "Banking", priority = Integer.MAX_VALUE, blocking = true)
public class ClaimBankTomesTask extends Task {
    private Player player;
    /**
     * Always XP_TOME's ids, whatever reward the settings choose.
     */
    private List<Integer> tomeIds = ItemGroup.XP_TOME.getItemIds();
    private final LorriRaPlugin plugin;
    private final RewardTracker rewardTracker;
    private final LorriRaConfig config;
    private static String[] stringTable;

    static {
        // Runs once, when the class is loaded, before any instance exists.
        initStringTable();
    }

    @Inject
    public ClaimBankTomesTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        if (!config.claimBankTomes()) return false;
        List<Item> tomes = Inventory.getAll(item -> tomeIds.contains(item.getId()));
        if (tomes.isEmpty()) {
            if (!Bank.isOpen()) {
                Bank.open();
                // Opening the bank uses up this tick. The withdrawal happens on the next run.
                return true;
            }
            if (!Bank.contains(item -> tomeIds.contains(item.getId()))) return false;
            // Asks for up to 28 matching items at once. TrekTest's bank of three tomes records
            // three withdrawals.
            Bank.withdraw(item -> tomeIds.contains(item.getId()), 28, Bank.WithdrawMode.ITEM);
            return true;
        } else {
            // Claim Inventory Tomes
            for (int i = 0; i < Math.min(config.perTick(), tomes.size()); i++) {
                Item tome = tomes.get(i);
                // Every tome is used with the same action string from the table.
                tome.interact(stringTable[0]);
            }
        }
        return true;
    }
    private static void initStringTable() {
        stringTable = new String[1];
        stringTable[0] = decryptBlowfish("", "");
    }
    private static String decryptBlowfish(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the stack trace and returns null, so the table entry can be null.
            e.printStackTrace();
            return null;
        }
    }
}
