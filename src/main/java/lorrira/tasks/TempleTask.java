package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public abstract class TempleTask extends Task {
    protected final LorriRaPlugin plugin;
    private final List<Integer> wantedIds;
    private static final int pointsVarbit;
    private static final int eventVarbit;
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
        pointsVarbit = intConstants[2];
        eventVarbit = intConstants[1];
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    public TileObject findNearestObject() {
        return TileObjects.getNearest(r -> r.hasAction(stringConstants[intConstants[0]]));
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    public boolean run() {
        if (isNonZero(this.plugin.isReady() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        updateState();
        if (isEqual(this.plugin.getPoints(), intConstants[3])) {
            return intConstants[0] != 0;
        }
        if (isZero(this.wantedIds.contains(this.plugin.getEventId()) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        return this.interactNearest();
    }

    // Decodes Base64 input and XORs it with the repeating key
    private static String xorDecode(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int i = intConstants[0];
        for (char c : message.toCharArray()) {
            decrypted.append((char)(c ^ keyArray[i++ % keyArray.length]));
        }
        return String.valueOf(decrypted);
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (67 ^ 94 ^ (0xB9 ^ 0xAD)) & (5 + 102 - 9 + 40 ^ 39 + 52 - 62 + 102 ^ -" ".length());
        intConstants[1] = -(~0x5B8 & 19961) & (~0x2008 & 28653);
        intConstants[2] = ~0x21C0 & 15359;
        intConstants[3] = "  ".length();
        intConstants[4] = " ".length();
    }

    protected TempleTask(LorriRaPlugin plugin, int ... ids) {
        this.plugin = plugin;
        this.wantedIds = IntStream.of(ids).boxed().collect(Collectors.toList());
    }

    public abstract boolean interactNearest();

    // Reads the trek's event id and points from their varbits into the plugin
    protected void updateState() {
        this.plugin.setEventId(Static.getClient().getVarbitValue(eventVarbit));
        this.plugin.setPoints(Static.getClient().getVarbitValue(pointsVarbit));
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        TempleTask.stringConstants[intConstants[0]] = TempleTask.xorDecode("", "");
    }
}
