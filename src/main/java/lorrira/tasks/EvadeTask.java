package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Handling evade")
public class EvadeTask extends TempleTask {
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // DES-decrypts Base64 input with a key taken from the digest of the secret
    private static String desDecrypt(String encrypted, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean interactNearest() {
        TileObject object = TileObjects.getNearest(r -> r.hasAction(stringConstants[intConstants[2]]));
        if (object == null) {
            return intConstants[1] != 0;
        }
        object.interact(stringConstants[intConstants[1]]);
        return intConstants[2] != 0;
    }

    @Inject
    protected EvadeTask(LorriRaPlugin plugin) {
        super(plugin, EvadeTask.createIds());
    }

    private static int[] createIds() {
        int[] ids = new int[intConstants[0]];
        ids[intConstants[1]] = intConstants[2];
        ids[intConstants[2]] = intConstants[3];
        ids[intConstants[3]] = intConstants[4];
        ids[intConstants[4]] = intConstants[5];
        ids[intConstants[5]] = intConstants[6];
        ids[intConstants[6]] = intConstants[7];
        ids[intConstants[7]] = intConstants[8];
        ids[intConstants[9]] = intConstants[10];
        return ids;
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0xB1 ^ 0xA5 ^ (0xE ^ 0x12);
        intConstants[1] = (0x17 ^ 0x1D) & ~(0x6D ^ 0x67);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0xF ^ 0xB;
        intConstants[6] = 0x9F ^ 0xAB ^ (0x18 ^ 0x29);
        intConstants[7] = 0xBF ^ 0xB9;
        intConstants[8] = 0xA4 ^ 0xAE;
        intConstants[9] = 74 + 149 - 114 + 48 ^ 131 + 87 - 95 + 31;
        intConstants[10] = 0xE2 ^ 0xAC ^ (0x4A ^ 8);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        EvadeTask.stringConstants[intConstants[1]] = EvadeTask.desDecrypt("", "");
        EvadeTask.stringConstants[intConstants[2]] = EvadeTask.xorDecode("", "");
    }

    // Decodes Base64 input and XORs it with the repeating key
    private static String xorDecode(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int i = intConstants[1];
        for (char c : message.toCharArray()) {
            decrypted.append((char)(c ^ keyArray[i++ % keyArray.length]));
        }
        return String.valueOf(decrypted);
    }
}
