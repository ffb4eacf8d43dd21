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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import static java.util.Objects.isNull;

@TaskDesc(name = "Stamina handler")
public class StaminaTask extends Task {

	private final LorriRaPlugin plugin;
	private final LorriRaConfig config;

	@Inject
	StaminaTask(LorriRaPlugin plugin, LorriRaConfig config) {
		this.plugin = plugin;
		this.config = config;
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

	private static String decryptDes(String des, String key) {
		try {
			var digest = MessageDigest.getInstance("");
			var rawKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));

			var skeySpec = new SecretKeySpec(Arrays.copyOf(rawKey, 8), "DES");
			var cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(2, skeySpec);
			var result = cipher.doFinal(Base64.getDecoder().decode(des.getBytes(StandardCharsets.UTF_8)));
			return new String(result, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static final String DRINK_STAMINA = decrypt("", "");
	private static final String STAMINA_POTION = decryptDes("", "");
	private static final int RUN_ENERGY_THRESHOLD = 30;

	@Override
	public boolean run() {
		Item potion = Inventory.getFirst(item -> item.getName().contains(STAMINA_POTION));
		if (isNull(potion))
			return false;

		if (Movement.getRunEnergy() >= RUN_ENERGY_THRESHOLD)
			return false;

		if (Movement.isStaminaBoosted())
			return false;
		
		if (Movement.getRunEnergy() < 60) {
			potion.interact(DRINK_STAMINA);
			return true;
		}
		return false;
	}

}
