/*
 * A task that, on each call of interactNearest, issues at most one game interaction near the local
 * player and reports whether it did. It first looks for an object matching a name and an action,
 * and compares the player's world X with that object's. Failing that, it finds an object whose
 * name sets a required item count, then branches on the plugin's event id: it either uses an
 * inventory item on that object once enough are held, or gathers more from a nearby object, ground
 * item or NPC. Each name and option string comes from a static table, and the static initializer
 * fills it after the integer table it is indexed by.
 */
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
		super(plugin, intConstants[2], intConstants[4]);
	}

	@Override
	public boolean interactNearest() {
		// Stays false unless a branch sets it, and is returned when no branch returns earlier.
		boolean actedOnObject = false;
		Player player = Players.getLocal();
		updateState();

		TileObject teleporter = TileObjects.getNearest(i -> i.hasAction(stringConstants[intConstants[21]]) && i.getName().equals(stringConstants[intConstants[22]]));
		if (isNotNull(teleporter)) {
			// At or east of the object (player world X not smaller), the player is sent to any
			// object offering the action at index 17 with option index 0, returning true. If none
			// exists it returns false, which also skips the bag logic below. West of it, the
			// object itself gets option index 1.
			if (isGreaterOrEqual(player.getWorldX(), teleporter.getWorldX())) {
				teleporter = TileObjects.getNearest(i -> i.hasAction(stringConstants[intConstants[20]]));
				if (isNotNull(teleporter)) {
					teleporter.interact(stringConstants[intConstants[1]]);
					return intConstants[3] != 0;
				}
				actedOnObject = intConstants[1] != 0;
				return actedOnObject;
			} else {
				teleporter.interact(stringConstants[intConstants[3]]);
				return intConstants[3] != 0;
			}
		}

		// Only reached when no object matched the first lookup.
		TileObject raidingBag = TileObjects.getNearest(i -> i.getName().contains(stringConstants[intConstants[19]]));
		if (isNotNull(raidingBag)) {
			// required item count depends on the object's name
			int requiredCount = intConstants[5];
			// Checks run in order and the first match wins, so a name containing both the index 2
			// and index 4 strings keeps the count 3. A name matching none also keeps the default
			// 3.
			if (isNonZero(raidingBag.getName().contains(stringConstants[intConstants[0]])?1:0)) {
				requiredCount = intConstants[5];
			} else if (isNonZero(raidingBag.getName().contains(stringConstants[intConstants[5]])?1:0)) {
				requiredCount = intConstants[0];
			} else if (isNonZero(raidingBag.getName().contains(stringConstants[intConstants[6]])?1:0)) {
				requiredCount = intConstants[3];
			}

			// Event 8: holding at least requiredCount items of the index 5 name (e.g. 3 ≥ 3) uses
			// the index 6 item on the object, and returns true even when that item is absent.
			// Otherwise the nearest pile is used, and if there is none, control falls past the
			// event 11 check, which fails, and false is returned.
			if (intEquals(plugin.getEventId(), intConstants[2])) {
				if (isGreaterOrEqual(Inventory.getCount(stringConstants[intConstants[7]]), requiredCount)) {
					Item fish = Inventory.getFirst(stringConstants[intConstants[8]]);
					if (isNotNull(fish)) {
						fish.useOn(raidingBag);
					}
					actedOnObject = intConstants[3] != 0;
					return actedOnObject;
				} else {
					TileObject nearestPile = TileObjects.getNearest(i -> i.getName().equals(stringConstants[intConstants[17]]) && i.hasAction(stringConstants[intConstants[18]]));
					if (isNotNull(nearestPile)) {
						nearestPile.interact(stringConstants[intConstants[9]]);
						actedOnObject = intConstants[3] != 0;
						return actedOnObject;
					}
				}

			}
			// Event 11 mirrors event 8, with the count taken under the index 8 name and the item
			// used taken from index 9.
			if (intEquals(plugin.getEventId(), intConstants[4])) {
				if (isGreaterOrEqual(Inventory.getCount(stringConstants[intConstants[2]]), requiredCount)) {
					Item jugOfWine = Inventory.getFirst(stringConstants[intConstants[10]]);
					if (isNotNull(jugOfWine)) {
						jugOfWine.useOn(raidingBag);
					}
					actedOnObject = intConstants[3] != 0;
					return actedOnObject;
				} else {
					// A matching ground item is preferred over the NPC fallback below.
					TileItem silver = TileItems.getNearest(stringConstants[intConstants[11]]);
					if (isNotNull(silver)) {
						silver.interact(stringConstants[intConstants[4]]);
						actedOnObject = intConstants[3] != 0;
						return actedOnObject;
					}

					NPC target;
					// The NPC is sought only while the player has no interaction target. It must
					// bear the index 13 name, have an animation other than 5972, and have id 5655
					// or 5651, since the negated not-equals is plain equality.
					if (isNull(player.getInteracting())
							&& isNotNull(target = NPCs.getNearest(i -> i.getName().equals(stringConstants[intConstants[13]]) && intNotEquals(i.getAnimation(), intConstants[14]) && (!intNotEquals(i.getId(), intConstants[15]) || intEquals(i.getId(), intConstants[16]))))) {
						target.interact(stringConstants[intConstants[12]]);
						actedOnObject = intConstants[3] != 0;
						return actedOnObject;
					}
				}
			}
		}

		return actedOnObject;
	}

	/**
	 * Every name and option string the task uses, indexed through intConstants. An entry is null
	 * when its decoder failed.
	 */
	private static String[] stringConstants;
	/**
	 * Slots that serve as string indexes, counts or event ids, plus 5972, 5655 and 5651, which are
	 * compared with NPC animation and ids.
	 */
	private static int[] intConstants;

	private static void initStringConstants() {
		// Sized 20, and each slot 0 to 19 is assigned exactly once below.
		stringConstants = new String[intConstants[23]];
		stringConstants[intConstants[1]]=decryptAes("","");
		stringConstants[intConstants[3]]=decryptAes("","");
		stringConstants[intConstants[0]]=decryptDes("","");
		stringConstants[intConstants[5]]=decodeBase64Xor("","");
		stringConstants[intConstants[6]]=decryptAes("","");
		stringConstants[intConstants[7]]=decryptDes("","");
		stringConstants[intConstants[8]]=decryptDes("","");
		stringConstants[intConstants[9]]=decodeBase64Xor("","");
		stringConstants[intConstants[2]]=decryptDes("","");
		stringConstants[intConstants[10]]=decryptDes("","");
		stringConstants[intConstants[11]]=decryptAes("","");
		stringConstants[intConstants[4]]=decodeBase64Xor("","");
		stringConstants[intConstants[12]]=decodeBase64Xor("","");
		stringConstants[intConstants[13]]=decryptAes("","");
		stringConstants[intConstants[17]]=decryptDes("","");
		stringConstants[intConstants[18]]=decryptDes("","");
		stringConstants[intConstants[19]]=decryptDes("","");
		stringConstants[intConstants[20]]=decryptDes("","");
		stringConstants[intConstants[21]]=decryptAes("","");
		stringConstants[intConstants[22]]=decryptDes("","");
	}

	private static boolean isNonZero(int n) {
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
		// The key position starts at 0 and wraps by modulo, so the key repeats. For example, text
		// position 5 with a 3-char key uses key char 2.
		int k = intConstants[1]; for (char c : notobfuscated.toCharArray()) sb.append((char)(c ^ keyChars[k++ % keyChars.length]));
		return String.valueOf(sb);
	}

	private static String decryptDes(String str, String key) {
		try {
			// The digest is cut to 8 bytes, the key length DES requires.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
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
			// The whole digest becomes the key, with no truncation, unlike decryptDes.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants() {
		intConstants = new int[24];
		intConstants[0] = 2;
		intConstants[1] = 0;
		intConstants[2] = 8;
		// Evaluates to 1. It serves both as an index and as the source of true through != 0.
		intConstants[3] = " ".length();
		intConstants[4] = 11;
		intConstants[5] = 3;
		intConstants[6] = 4;
		intConstants[7] = 5;
		intConstants[8] = 6;
		intConstants[9] = 7;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 12;
		intConstants[13] = 13;
		intConstants[14] = 5972;
		intConstants[15] = 5655;
		intConstants[16] = 5651;
		intConstants[17] = 14;
		intConstants[18] = 15;
		intConstants[19] = 16;
		intConstants[20] = 17;
		intConstants[21] = 18;
		intConstants[22] = 19;
		intConstants[23] = 20;
	}

	static {
		// This order is required: initStringConstants and every decoder read intConstants, which
		// would still be null if it were filled second.
		initIntConstants();
		initStringConstants();
	}

}
