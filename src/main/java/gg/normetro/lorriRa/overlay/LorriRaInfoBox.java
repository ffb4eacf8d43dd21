/*
 * Draws a bottom-left status panel for the plugin on each render: a title, the elapsed run time,
 * task progress with an hourly rate, and the reward item count with its own hourly rate. Each rate
 * comes from perHour, which scales a count by the time since the plugin's start. Labels and format
 * patterns come from a static string table that is filled once, at class load, by passing each
 * entry through one of three decoding helpers. Those helpers and the table's indices read the
 * constants array, so that array must be filled first.
 */
package gg.normetro.lorriRa.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.ItemGroup;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class LorriRaInfoBox extends OverlayPanel {
    private final TaskManager manager;
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
    private final RewardTracker rewardTracker;

    @Inject
    private LorriRaInfoBox(LorriRaPlugin plugin, LorriRaConfig config,
            RewardTracker rewardTracker) {
        this.plugin = plugin;
        manager = plugin.getManager();
        this.config = config;
        this.rewardTracker = rewardTracker;
        // Places the panel in the bottom-left corner of the client.
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null here draws nothing and skips building any rows for this frame.
        if (plugin.isPaintDisabled()) {
            return null;
        }
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent
                .builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[0]).build());
        // Fixes the width at 213 pixels; a height of 0 leaves the height to the rows.
        panelComponent.setPreferredSize(new Dimension(193 + 20, 0));
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[1]).right(Time.format(duration)).build());
        // Example: 50 tasks in 30 minutes gives 50 * 3,600,000 / 1,800,000 = 100 per hour.
        int hourlyRate = (int) perHour(plugin.getProgress());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[2]).right(String.format(strings[3],
                        plugin.getProgress(), hourlyRate)).build());
        if (config.reward() == ItemGroup.XP_TOME) {
            // Tracked count is scaled by 1.375 for the XP tome reward
            hourlyRate = (int) (perHour(rewardTracker.getItemCount()) * 1375L) / 1000;
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[4]).right(String.format(strings[5],
                            rewardTracker.getItemCount() * 1375 / 1000, hourlyRate))
                    .build());
        } else {
            hourlyRate = (int) perHour(rewardTracker.getItemCount());
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(config.reward().getDisplayName()).right(String.format(strings[6],
                            rewardTracker.getItemCount(), hourlyRate))
                    .build());
        }
        return super.render(graphics);
    }

    public long perHour(int count) {
        // Measures from the same start time that render uses for its elapsed-time row.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        // A zero duration would leave nothing to divide by, so the rate is reported as 0 instead.
        if (!duration.isZero()) {
            // Multiplying in double before dividing keeps fractions of an hour; the result is then
            // truncated to int.
            return (int) ((count * (double) Duration.ofHours(1).toMillis()) / duration.toMillis());
        }
        return 0;
    }

    private static String[] strings;
    private static int[] constants;
    static {
        // initConstants must run first, because initStrings and the decoding helpers index into
        // the constants array.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[14];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 193;
        constants[3] = 20;
        constants[4] = 1;
        constants[5] = 2;
        constants[6] = 3;
        constants[7] = 1000;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 1375;
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 8;
    }

    // Fills the encrypted string table used by the overlay
    private static void initStrings() {
        // Creates seven slots; indices 0 through 6 are each filled below.
        strings = new String[constants[12]];
        strings[constants[1]] = decryptDes("", "");
        strings[constants[4]] = decryptCipher("", "");
        strings[constants[5]] = decryptXor("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[8]] = decryptXor("", "");
        strings[constants[9]] = decryptCipher("", "");
        strings[constants[11]] = decryptXor("", "");
    }

    private static String decryptCipher(String toDecrypt, String secret) {
        try {
            // The key bytes are the digest of the secret string rather than the secret itself.
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so that string-table
            // slot stays null.
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String toDecrypt, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)),
                            constants[13]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String toDecrypt, String secret) {
        // The input is Base64-decoded before the XOR step, so the key is applied to the decoded
        // characters.
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] test = secret.toCharArray();
        int index = 0;

        for (char c : toDecrypt.toCharArray()) {
            // The key repeats cyclically: with a 3-character key, the fifth character (index 4)
            // uses key character 1.
            decrypted.append((char) (c ^ test[index % test.length]));
            index += 1;
        }

        return String.valueOf(decrypted);
    }
}
