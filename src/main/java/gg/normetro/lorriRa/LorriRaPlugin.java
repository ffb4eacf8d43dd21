package gg.normetro.lorriRa;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lorrira.tasks.BankingTask;
import lorrira.tasks.ClaimBankTomesTask;
import lorrira.tasks.DropTask;
import lorrira.tasks.EvadeTask;
import lorrira.tasks.HandleBogTask;
import lorrira.tasks.HandlingBridge;
import lorrira.tasks.LogoutTask;
import lorrira.tasks.RewardHandlerTask;
import lorrira.tasks.RewardTracker;
import lorrira.tasks.RopeSwingTask;
import lorrira.tasks.StaminaTask;
import lorrira.tasks.StartingRouteTask;
import lorrira.tasks.LorriRaTask;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Acme Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        enabledByDefault = false,
        tags = {"temple", "trekking", "tt"}
)
public class LorriRaPlugin extends SquirePlugin {

    // Encoded message and log texts, decoded once at class load
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject private LorriRaConfig config;
    private int progress;

    private boolean stageComplete;

    @Inject private OverlayManager overlayManager;

    @Inject private RewardTracker rewardTracker;

    public WorldArea getEndArea() {
        return endArea;
    }
    public void setStartArea(WorldArea startArea) {
        this.startArea = startArea;
    }
    public boolean isStageComplete() {
        return stageComplete;
    }

    public WorldArea endArea;
    public WorldArea startArea;

    public void setEndArea(WorldArea endArea) {
        this.endArea = endArea;
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged configChanged) {
        setInventorySetup(new InventorySetup());
        applyStaminaSetup();
    }

    public boolean ready = true;

    @Inject private LorriRaInfoBox infoBox;

    public boolean running;

    @Inject private EventBus eventBus;

    public int points;

    @Override
    protected void onStart() {
        if (!config.claimBankTomes()) {
            if (!Equipment.contains(i -> i.getName().contains(strings[9]))) {
                forceStop();
                Log.error(strings[1]);
                return;
            }
            if (!Inventory.contains(strings[0])) {
                forceStop();
                Log.error(strings[1]);
                return;
            }
        }

        System.out.println(strings[2]);
        running = true;
        setInventorySetup(new InventorySetup());
        if (Players.getLocal() != null) applyStaminaSetup();
        ready = false;
        progress = 0;
        overlayManager.add(infoBox);
        rewardTracker.resetItemCount();
        eventBus.register(rewardTracker);
    }

    public void setPoints(int points) {
        this.points = points;
    }

    private InventorySetup inventorySetup;
    public InventorySetup getInventorySetup() {
        return inventorySetup;
    }

    public WorldArea getStartArea() {
        return startArea;
    }
    public LorriRaPlugin() {
        startArea = new WorldArea(new WorldPoint(3472, 3232, 0), new WorldPoint(3488, 3245, 0));
        endArea = new WorldArea(new WorldPoint(3431, 3478, 0), new WorldPoint(3442, 3490, 0));
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    private void applyStaminaSetup() {
        // item amounts: the first one's count comes from the config
        getInventorySetup().add(12625, config.stamina());
        getInventorySetup().add(946, 1);
    }

    public int eventId;
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public LorriRaConfig getConfig() {
        return config;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        ChatMessageType type = event.getType();
        String message = event.getMessage();


        if (type != ChatMessageType.GAMEMESSAGE && type != ChatMessageType.WELCOME && type != ChatMessageType.SPAM) return;

        if (message.contains(strings[3])) {
            System.out.println(strings[4]);
            stageComplete = false;
        }

        if (message.contains(strings[5])) {
            System.out.println(strings[6]);
            stageComplete = true;
        }

        if (message.contains(strings[7]))
            setRunning(false);


        if (message.contains(strings[8])) {
            progress++;
            setRunning(true);
        }
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(rewardTracker);
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[] { ClaimBankTomesTask.class, LogoutTask.class, HandleBogTask.class, HandlingBridge.class, EvadeTask.class, RopeSwingTask.class, StartingRouteTask.class, LorriRaTask.class, RewardHandlerTask.class, BankingTask.class, StaminaTask.class, DropTask.class };
    }
    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getEventId() {
        return eventId;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isReady() {
        return ready;
    }

    public void setStageComplete(boolean stageComplete) {
        this.stageComplete = stageComplete;
    }

    @Provides
    LorriRaConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(LorriRaConfig.class);
    }

    public int getPoints() {
        return points;
    }

    public void setInventorySetup(InventorySetup inventorySetup) {
        this.inventorySetup = inventorySetup;
    }

    private static void initStrings() {
        strings = new String[10];
        strings[0] = decodeXor("", "");
        strings[1] = decodeXor("",
                "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decodeCipher("", "");
        strings[5] = decodeDes("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decodeCipher("", "");
        strings[8] = decodeCipher("", "");
        strings[9] = decodeXor("", "");
    }

    // Base64 text XORed with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Base64 cipher text, key derived from the digest of the given key
    private static String decodeCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 DES cipher text, key is the first 8 bytes of the digest of the given key
    private static String decodeDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
