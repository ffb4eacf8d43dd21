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

import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

import static java.util.Objects.nonNull;

@TaskDesc(name = "RewardHandlerTask", priority = 10, blocking = true)
public class RewardHandlerTask extends Task {
	
	private final LorriRaPlugin plugin;
	private final LorriRaConfig config;
	private static final String[] itemNames = new String[] { decryptDes("", ""), decryptXor("", ""), decryptDes("", ""), decrypt("", ""), decryptXor("", ""), decryptXor("", ""), decryptXor("", "") };
	private static final String CLAIM_REWARD = decrypt("", "");
	private static final String REWARD_ITEM_NAME = decryptDes("", "");
	private static final String XP_TOME_NAME = decryptDes("", "");
	private static final String DIRECT_WIDGET_MESSAGE = decrypt("", "");
	private static final String REWARD_WIDGET_OPTION = decryptDes("", "");
	private static final String REWARD_WIDGET_MESSAGE = decrypt("", "");
	private static final String REWARD_WIDGET_ACTION = decryptDes("", "");
	private static final String NO_WIDGET_MESSAGE = decryptXor("", "");
	private static final String XP_TOME_ACTION = decryptDes("", "");
	
	@Inject
	public RewardHandlerTask(LorriRaPlugin plugin, LorriRaConfig config) {
		this.plugin = plugin;
		this.config = config;
	}

	private static String decryptDes(String des, String key) {
		try {
			var digest = MessageDigest.getInstance("");
			var rawKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));

			var skeySpec = new SecretKeySpec(Arrays.copyOf(rawKey, 8), "DES");
			var cipher = Cipher.getInstance("DES");
			cipher.init(2, skeySpec);
			var result = cipher.doFinal(Base64.getDecoder().decode(des.getBytes(StandardCharsets.UTF_8)));
			return new String(result, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decrypt(String encrypted, String key) {
		try {
			var digest = MessageDigest.getInstance("");
			var cipherKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			var cipher = Cipher.getInstance("");
			cipher.init(2, cipherKey);
			var result = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
			return new String(result, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decodes the Base64 text and XORs it with the repeating key.
	private static String decryptXor(String encoded, String key) {
		var decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		var result = new StringBuilder();
		var keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : decoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	@Override
	public boolean run() {
		if (!config.bankXPTomes() && Inventory.contains(itemNames)) {
			var reward = Inventory.getFirst(itemNames);
			if (nonNull(reward)) {
				reward.interact(CLAIM_REWARD);
				return true;
			}
		}
		
		if (!Inventory.contains(REWARD_ITEM_NAME)) {
			return false;
		}
		
		Item xpTome = Inventory.getFirst(XP_TOME_NAME);
		if (nonNull(xpTome)) { 
			Widget widget = Widgets.get(274, 11);
			if (nonNull(widget) && widget.isVisible()) {
				System.out.println(DIRECT_WIDGET_MESSAGE);
				widget.interact(REWARD_WIDGET_OPTION);
				return true;
			}
			
			int childIndex = config.reward().getChildIndex();
			Widget rewardWidget = Widgets.get(274, 6, childIndex);
			if (nonNull(rewardWidget)) {
				System.out.println(REWARD_WIDGET_MESSAGE);
				rewardWidget.interact(REWARD_WIDGET_ACTION);
				return true;
			}
			
			System.out.println(NO_WIDGET_MESSAGE);
			xpTome.interact(XP_TOME_ACTION);
			return true;
		}
		
		return false;
	}  
}
