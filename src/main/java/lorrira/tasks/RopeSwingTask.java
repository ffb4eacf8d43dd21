package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling rope swing")
public class RopeSwingTask extends TempleTask {

    private final List<TileObject> pendingObjects = new ArrayDeque<>();

    // Encoded string constants, decoded once when the class is loaded.
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    protected RopeSwingTask(LorriRaPlugin plugin) {
        super(plugin, 9);
    }

    @Override
    public boolean interactNearest() {
        if (Dialog.isOpen()) {
            final String dialogText = Dialog.getText();

            if (dialogText.length() > 0 && (
                    dialogText.contains(strings[0]) || dialogText.contains(strings[1])
                    || dialogText.contains(strings[2]))) {
                return false;
            }
        }

        final Player local = Players.getLocal();

        final TileObject nearest = findNearestObject();

        if (isNull(nearest)) {
            return false;
        }

        if (local.distanceTo(nearest) <= 5) {
            pendingObjects.clear();

            nearest.interact(strings[3]);

            return true;
        }

        final TileObject swingObject = TileObjects.getNearest(tileObject -> tileObject.hasAction(strings[16]));

        if (isNotNull(swingObject) && swingObject.distanceTo(local) <= 8) {
            swingObject.interact(strings[4]);

            return true;
        }

        final TileObject rope = TileObjects.getNearest(object -> object.getName().equals(strings[14]) && object.hasAction(strings[15]));

        if (isNotNull(rope)) {
            rope.interact(strings[5]);

            return true;
        }

        if (Inventory.contains(strings[6])) {
            final Item axe = Inventory.getFirst(strings[7]);

            final TileObject sap = TileObjects.getNearest(strings[8]);

            if (isNotNull(axe) && isNotNull(sap)) {
                axe.useOn(sap);
                return true;
            } else {
                return false;
            }
        }

        if (Inventory.getCount(strings[9]) >= 3) {

            final List<Item> branches = Inventory.getAll(strings[10]);

            final Item firstBranch = branches.get(0);
            final Item secondBranch = branches.get(1);

            if (isNotNull(firstBranch) && isNotNull(secondBranch)) {

                firstBranch.useOn(secondBranch);

                return true;
            } else {
                return false;
            }
        }

        final TileObject log = TileObjects.getNearest(object -> object.getName().equals(strings[12]) && object.hasAction(strings[13]));

        if (isNotNull(log)) {
            log.interact(strings[11]);

            return true;
        }

        return false;
    }

    private static void initStrings() {
        strings = new String[17];
        strings[0] = xorDecrypt("", "");
        strings[1] = cipherDecrypt("", "");
        strings[2] = desDecrypt("", "");
        strings[3] = cipherDecrypt("", "");
        strings[4] = desDecrypt("", "");
        strings[5] = xorDecrypt("", "");
        strings[6] = cipherDecrypt("", "");
        strings[7] = cipherDecrypt("", "");
        strings[8] = xorDecrypt("", "");
        strings[9] = desDecrypt("", "");
        strings[10] = cipherDecrypt("", "");
        strings[11] = desDecrypt("", "");
        strings[12] = xorDecrypt("", "");
        strings[13] = xorDecrypt("", "");
        strings[14] = xorDecrypt("", "");
        strings[15] = xorDecrypt("", "");
        strings[16] = cipherDecrypt("", "");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String desDecrypt(String encrypted, String key)
    {
        try
        {
            final MessageDigest md = MessageDigest.getInstance("");

            final SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            final Cipher c = Cipher.getInstance("DES");

            c.init(Cipher.DECRYPT_MODE, key2);

            return new String((c.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder dec = new StringBuilder();

        for (int i = 0, j = 0; i < encoded.length(); i++, j = (j + 1) % key.length()) {
            dec.append((char) (encoded.charAt(i) ^ key.charAt(j)));
        }

        return String.valueOf(dec);
    }

    private static String cipherDecrypt(String encrypted, String key)
    {
        try
        {
            final byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec key2 = new SecretKeySpec(digest, "");

            final Cipher c = Cipher.getInstance("");

            c.init(Cipher.DECRYPT_MODE, key2);

            return new String((c.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
