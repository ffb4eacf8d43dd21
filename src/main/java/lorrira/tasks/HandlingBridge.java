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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Handling bridge"
)
public class HandlingBridge extends TempleTask{

	@Inject
	protected HandlingBridge(LorriRaPlugin plugin) {
		super(plugin, new int[]{intConstants2[2], intConstants2[4]});
	}

	@Override
	public boolean interactNearest() {
		boolean actedOnObject = false;
		Player player = Players.getLocal();
		updateState();

		TileObject teleporter = TileObjects.getNearest(i -> i.hasAction(new String[] {stringConstants2[intConstants2[21]]}) && i.getName().equals(stringConstants2[intConstants2[22]]));
		if (isNotNull(teleporter)) {
			if (isGreaterOrEqual(player.getWorldX(), teleporter.getWorldX())) {
				teleporter = TileObjects.getNearest(i -> i.hasAction(new String[] {stringConstants2[intConstants2[20]]}));
				if (isNotNull(teleporter)) {
					teleporter.interact(stringConstants2[intConstants2[1]]);
					return intConstants2[3] != 0;
				}
				actedOnObject = intConstants2[1] != 0;
				return actedOnObject;
			} else {
				teleporter.interact(stringConstants2[intConstants2[3]]);
				return intConstants2[3] != 0;
			}
		}

		TileObject raidingBag = TileObjects.getNearest(i -> i.getName().contains(stringConstants2[intConstants2[19]]));
		if (isNotNull(raidingBag)) {
			// required item count depends on the object's name
			int dropAmount = intConstants2[5];
			if (isNonZero2(raidingBag.getName().contains(stringConstants2[intConstants2[0]])?1:0)) {
				dropAmount = intConstants2[5];
			} else if (isNonZero2(raidingBag.getName().contains(stringConstants2[intConstants2[5]])?1:0)) {
				dropAmount = intConstants2[0];
			} else if (isNonZero2(raidingBag.getName().contains(stringConstants2[intConstants2[6]])?1:0)) {
				dropAmount = intConstants2[3];
			}

			if (intEquals(plugin.getEventId(), intConstants2[2])) {
				if (isGreaterOrEqual(Inventory.getCount(new String[] {stringConstants2[intConstants2[7]]}), dropAmount)) {
					Item fish = Inventory.getFirst(new String[] {stringConstants2[intConstants2[8]]});
					if (isNotNull(fish)) {
						fish.useOn(raidingBag);
					}
					actedOnObject = intConstants2[3] != 0;
					return actedOnObject;
				} else {
					TileObject nearestPile = TileObjects.getNearest(i -> i.getName().equals(stringConstants2[intConstants2[17]]) && i.hasAction(new String[] {stringConstants2[intConstants2[18]]}));
					if (isNotNull(nearestPile)) {
						nearestPile.interact(stringConstants2[intConstants2[9]]);
						actedOnObject = intConstants2[3] != 0;
						return actedOnObject;
					}
				}

			}
			if (intEquals(plugin.getEventId(), intConstants2[4])) {
				if (isGreaterOrEqual(Inventory.getCount(new String[] {stringConstants2[intConstants2[2]]}), dropAmount)) {
					Item jugOfWine = Inventory.getFirst(new String[] {stringConstants2[intConstants2[10]]});
					if (isNotNull(jugOfWine)) {
						jugOfWine.useOn(raidingBag);
					}
					actedOnObject = intConstants2[3] != 0;
					return actedOnObject;
				} else {
					TileItem silver = TileItems.getNearest(new String[] {stringConstants2[intConstants2[11]]});
					if (isNotNull(silver)) {
						silver.interact(stringConstants2[intConstants2[4]]);
						actedOnObject = intConstants2[3] != 0;
						return actedOnObject;
					}

					NPC target;
					if (isNull(player.getInteracting())
							&& isNotNull(target = NPCs.getNearest(i -> i.getName().equals(stringConstants2[intConstants2[13]]) && intNotEquals(i.getAnimation(), intConstants2[14]) && (!intNotEquals(i.getId(), intConstants2[15]) || intEquals(i.getId(), intConstants2[16]))))) {
						target.interact(stringConstants2[intConstants2[12]]);
						actedOnObject = intConstants2[3] != 0;
						return actedOnObject;
					}
				}
			}
		}

		return actedOnObject;
	}

	private static String[] stringConstants2;
	private static int[] intConstants2;

	private static void initStringConstants2() {
		stringConstants2 = new String[intConstants2[23]];
		stringConstants2[intConstants2[1]]=decryptAes("","");
		stringConstants2[intConstants2[3]]=decryptAes("","");
		stringConstants2[intConstants2[0]]=decryptDes("","");
		stringConstants2[intConstants2[5]]=decodeBase64Xor("","");
		stringConstants2[intConstants2[6]]=decryptAes("","");
		stringConstants2[intConstants2[7]]=decryptDes("","");
		stringConstants2[intConstants2[8]]=decryptDes("","");
		stringConstants2[intConstants2[9]]=decodeBase64Xor("","");
		stringConstants2[intConstants2[2]]=decryptDes("","");
		stringConstants2[intConstants2[10]]=decryptDes("","");
		stringConstants2[intConstants2[11]]=decryptAes("","");
		stringConstants2[intConstants2[4]]=decodeBase64Xor("","");
		stringConstants2[intConstants2[12]]=decodeBase64Xor("","");
		stringConstants2[intConstants2[13]]=decryptAes("","");
		stringConstants2[intConstants2[17]]=decryptDes("","");
		stringConstants2[intConstants2[18]]=decryptDes("","");
		stringConstants2[intConstants2[19]]=decryptDes("","");
		stringConstants2[intConstants2[20]]=decryptDes("","");
		stringConstants2[intConstants2[21]]=decryptAes("","");
		stringConstants2[intConstants2[22]]=decryptDes("","");
	}

	private static boolean isNonZero2(int n) {
		return n != 0;
	}

	private static boolean intNotEquals(int n1, int n2) {
		return n1 != n2;
	}

	private static boolean intEquals(int n1, int n2) {
		return n1 == n2;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isGreaterOrEqual(int n1, int n2) {
		return n1 >= n2;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeBase64Xor(String s, String key) {
		final String str1 = s;
		String notobfuscated = new String(Base64.getDecoder().decode(str1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = intConstants2[1]; for (char c : notobfuscated.toCharArray()) sb.append((char)(c ^ keyChars[k++ % keyChars.length]));
		return String.valueOf(sb);
	}

	private static String decryptDes(String str, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants2[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptAes(String str, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants2() {
		intConstants2 = new int[24];
		intConstants2[0] = 2;
		intConstants2[1] = 0;
		intConstants2[2] = 8;
		intConstants2[3] = " ".length();
		intConstants2[4] = 11;
		intConstants2[5] = 3;
		intConstants2[6] = 4;
		intConstants2[7] = 5;
		intConstants2[8] = 6;
		intConstants2[9] = 7;
		intConstants2[10] = 9;
		intConstants2[11] = 10;
		intConstants2[12] = 12;
		intConstants2[13] = 13;
		intConstants2[14] = 5972;
		intConstants2[15] = 5655;
		intConstants2[16] = 5651;
		intConstants2[17] = 14;
		intConstants2[18] = 15;
		intConstants2[19] = 16;
		intConstants2[20] = 17;
		intConstants2[21] = 18;
		intConstants2[22] = 19;
		intConstants2[23] = 20;
	}

	static {
		initIntConstants2();
		initStringConstants2();
	}

}
