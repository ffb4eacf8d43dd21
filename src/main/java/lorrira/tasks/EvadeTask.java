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
    private static String[] stringConstants3;
    private static int[] intConstants3;

    static {
        initIntConstants3();
        initStringConstants3();
    }

    private static boolean isLess2(int a, int b) {
        return a < b;
    }

    // DES-decrypts Base64 input with a key taken from the digest of the secret
    private static String desDecrypt(String encrypted, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants3[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants3[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean interactNearest() {
        TileObject object = TileObjects.getNearest(r -> r.hasAction(stringConstants3[intConstants3[2]]));
        if (object == null) {
            return intConstants3[1] != 0;
        }
        object.interact(stringConstants3[intConstants3[1]]);
        return intConstants3[2] != 0;
    }

    @Inject
    protected EvadeTask(LorriRaPlugin plugin) {
        super(plugin, EvadeTask.createIds());
    }

    private static int[] createIds() {
        int[] ids = new int[intConstants3[0]];
        ids[intConstants3[1]] = intConstants3[2];
        ids[intConstants3[2]] = intConstants3[3];
        ids[intConstants3[3]] = intConstants3[4];
        ids[intConstants3[4]] = intConstants3[5];
        ids[intConstants3[5]] = intConstants3[6];
        ids[intConstants3[6]] = intConstants3[7];
        ids[intConstants3[7]] = intConstants3[8];
        ids[intConstants3[9]] = intConstants3[10];
        return ids;
    }

    private static void initIntConstants3() {
        intConstants3 = new int[11];
        intConstants3[0] = 0xB1 ^ 0xA5 ^ (0xE ^ 0x12);
        intConstants3[1] = (0x17 ^ 0x1D) & ~(0x6D ^ 0x67);
        intConstants3[2] = " ".length();
        intConstants3[3] = "  ".length();
        intConstants3[4] = "   ".length();
        intConstants3[5] = 0xF ^ 0xB;
        intConstants3[6] = 0x9F ^ 0xAB ^ (0x18 ^ 0x29);
        intConstants3[7] = 0xBF ^ 0xB9;
        intConstants3[8] = 0xA4 ^ 0xAE;
        intConstants3[9] = 74 + 149 - 114 + 48 ^ 131 + 87 - 95 + 31;
        intConstants3[10] = 0xE2 ^ 0xAC ^ (0x4A ^ 8);
    }

    private static void initStringConstants3() {
        stringConstants3 = new String[intConstants3[3]];
        EvadeTask.stringConstants3[intConstants3[1]] = EvadeTask.desDecrypt("", "");
        EvadeTask.stringConstants3[intConstants3[2]] = EvadeTask.xorDecode2("", "");
    }

    // Decodes Base64 input and XORs it with the repeating key
    private static String xorDecode2(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int i = intConstants3[1];
        for (char c : message.toCharArray()) {
            decrypted.append((char)(c ^ keyArray[i++ % keyArray.length]));
        }
        return String.valueOf(decrypted);
    }
}
