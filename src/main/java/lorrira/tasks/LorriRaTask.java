package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public class LorriRaTask extends Task {
    private final LorriRaPlugin plugin;
    WorldArea nearEndArea = new WorldArea(new WorldPoint(3420, 3456, 0), new WorldPoint(3443, 3491, 0));
    private final LorriRaConfig config;
    private static String[] stringTable;

    static {
        initStringTable();
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Inject
    public LorriRaTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.config = config;
        this.plugin = plugin;
    }
    @Override
    public boolean run() {
        if (Dialog.isEnterInputOpen()) {
            Dialog.enterAmount(0);
            return true;
        }
        if (plugin.isReady()) {
            return false;
        }
        Player player = Players.getLocal();
        if (player == null) {
            return false;
        }
        if (player.isMoving() || player.isAnimating()) {
            return false;
        }
        if (plugin.getPoints() == 2) {
            return false;
        }
        if (Dialog.isOpen()) {
            return false;
        }
        if (plugin.getStartArea().contains(player)) {
            if (config.healInBank() &&
                    config.hpToBank() >= Skills.getBoostedLevel(Skill.HITPOINTS)
            ) {
                plugin.setReady(true);
                return false;
            }
            if (!Inventory.contains(stringTable[1])) {
                plugin.setReady(true);
                return false;
            }
            if (Inventory.getFreeSlots() -
                    Math.min(3, Inventory.getAll(stringTable[2], stringTable[3]).size()) < 6) {
                plugin.setReady(true);
                return false;
            }
            if (config.stamina() > 0) {
                if (!Inventory.contains(item -> {
                    return item.getName().contains(stringTable[15]) && item.hasAction(stringTable[16]);
                })) {
                    plugin.setReady(true);
                    return false;
                }
            }
            NPC target = NPCs.getNearest(npc -> {
                return (
                        npc.getName().contains(stringTable[11]) &&
                                npc.hasAction(stringTable[12]) &&
                                (!npc.getName().contains(stringTable[13]) ||
                                        npc.getName().contains(stringTable[14]))
                );
            });
            if (target != null &&
                    player.distanceTo(target) < 10)
            {
                target.interact(stringTable[4]);
                sleep(5);
                return true;
            }
            Movement.walkTo(plugin.getStartArea());
            return true;
        } else if (nearEndArea.contains(player)) {
            if (Inventory.dropAll(stringTable[5])) {
                return true;
            }
            if (!plugin.getEndArea().contains(player)) {
                Movement.walkTo(plugin.getEndArea());
                return true;
            }
            NPC target = NPCs.getNearest(npc -> {
                return (
                        npc.getName().contains(stringTable[7]) &&
                                npc.hasAction(stringTable[8]) &&
                                (!npc.getName().contains(stringTable[9]) || npc.getName().contains(stringTable[10]))
                );
            });
            if (target == null) return false;
            target.interact(stringTable[6]);
            sleep(5);
            return true;
        }
        return false;
    }
    // Decodes the obfuscated string constants used by this task.
    private static void initStringTable() {
        stringTable = new String[17];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = xorDecode("", "");
        stringTable[2] = decryptCipher("", "");
        stringTable[3] = decryptCipher("", "");
        stringTable[4] = xorDecode("", "");
        stringTable[5] = decryptCipher("", "");
        stringTable[6] = decryptCipher("", "");
        stringTable[7] = decryptCipher("", "");
        stringTable[8] = decryptDes("", "");
        stringTable[9] = decryptDes("", "");
        stringTable[10] = xorDecode("", "");
        stringTable[11] = xorDecode("", "");
        stringTable[12] = xorDecode("", "");
        stringTable[13] = decryptDes("", "");
        stringTable[14] = xorDecode("", "");
        stringTable[15] = decryptDes("", "");
        stringTable[16] = xorDecode("", "");
    }
    private static String xorDecode(String encoded, String key) {
        String decodedData = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char data : decodedData.toCharArray()) {
            decrypted.append((char) (data ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decrypted);
    }
    private static String decryptCipher(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
