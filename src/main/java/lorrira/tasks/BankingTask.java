package lorrira.tasks;

import com.google.inject.Inject;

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

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking", blocking = true, priority = 15)
public class BankingTask extends Task
{
	private final LorriRaConfig config;
	private final LorriRaPlugin plugin;
	private final RewardTracker rewardTracker;
	private Player player;

	@Inject
	public BankingTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
		this.config = config;
		this.rewardTracker = rewardTracker;
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		player = Players.getLocal();
		if (isNull(player))
		{
			return false;
		}

		if (isZero(plugin.isReady() ? 1:0))
		{
			return false;
		}

		Item food = Inventory.getFirst(config.food().getItemId());
		// Eat food if we need to
		if (isNotNull(food) && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))
		{
			food.interact(stringConstants[intConstants[0]], stringConstants[intConstants[1]]);
			sleep(3);
			return true;
		}

		// Withdraw food in bank if we need to
		if (isNonZero(config.healInBank() ? 1:0) && isNonZero(Bank.isOpen() ? 1:0) && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))
		{
			int amount = (int) Math.ceil((double) (Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS)) / config.food().getHealAmount());

			Bank.withdraw(config.food().getItemId(), amount, Bank.WithdrawMode.ITEM);
			sleep(1);
			return true;
		}

		// We are ready if we have the correct inventory and don't need food
		if (isNonZero(plugin.getInventorySetup().matchesInventory() ? 1:0) && (isZero(config.healInBank() ? 1:0) || isAtLeast(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))))
		{
			if (isNonZero(Bank.isOpen() ? 1:0))
			{
				Bank.close();
				sleep(1);
				return true;
			}
			else if (isZero(Bank.isOpen() ? 1:0))
			{
				// Are we off the start tile?
				if (isZero(plugin.getStartArea().contains(player) ? 1:0))
				{
					Movement.walkTo(plugin.getStartArea());
					return true;
				}
				else
				{
					// Banking is finished, clear the flag
					plugin.setReady(false);
					return false;
				}
			}
		}

		// Bank is open and we need to load the inventory
		if (isNonZero(Bank.isOpen() ? 1:0))
		{
			plugin.getInventorySetup().withdraw();
			sleep(4);
			return true;
		}

		// Are we near any bank tile?
		BankLocation bank = BankLocation.getNearest();
		if (isLessThan(bank.getArea().distanceTo2D(player.getWorldArea()), 8))
		{
			// Find a nearby bank object and interact with it
			TileObject bankObject = TileObjects.getNearest(
					object -> isNonZero(object.getName().contains(stringConstants[intConstants[4]]) ? 1:0) &&
							isNonZero(object.hasAction(stringConstants[intConstants[6]]) ? 1:0));
			if (isNull(bankObject)) 
			{
				System.out.print(stringConstants[intConstants[2]]);
				plugin.forceStop();
			}

			if (isNotNull(bankObject) && isZero(player.isMoving() ? 1:0)){
				bankObject.interact(stringConstants[intConstants[3]]);
				return true;
			}
		}
		else
		{
			// Walk to the bank
			Movement.walkTo(bank);
			return true;
		}

		return false;
	}

	private static String[] stringConstants;
	private static int[] intConstants;
	private static void initIntConstants(){
		intConstants = new int[8];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 8;
		intConstants[6] = 5;
		intConstants[7] = 6;
	}
	static {
		initIntConstants();
		initStringConstants();
	}
    private static boolean isNull(Object object) {
            return object == null;
        }
	private static boolean isNotNull(Object object) {
			return object != null;
		}
	private static String xorDecode(String s, String key) {
			s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder sb = new StringBuilder();
			char[] keyChars = key.toCharArray();
			int ki = 0;
			char[] cs = s.toCharArray();
			int cslen = cs.length;
			for (int ci = 0; isLessThan(ci, cslen); ci++) {
				char c = cs[ci];
				sb.append((char) (c ^ keyChars[ki % keyChars.length]));
				ki++;
			}
			return String.valueOf(sb);
		}
	private static boolean isAtLeast(int n, int m) {
			return n >= m;
		}
	private static boolean isNonZero(int n) {
			return n != 0;
		}
	private static boolean isLessThan(int n, int m) {
			return n < m;
		}
	private static boolean isNotEqual(int n, int m) {
			return n != m;
		}
	private static boolean isZero(int n) {
			return n == 0;
		}
	private static String decryptDesKeyed(String s, String password) {
			try {
				SecretKeySpec key =
						new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
								intConstants[5]), "DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(intConstants[2], key);
				return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	private static String decryptDesEmptyKey(String s, String password) {
			try {
				SecretKeySpec key =
						new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
				Cipher cipher = Cipher.getInstance("");
				cipher.init(intConstants[2], key);
				return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
    private static void initStringConstants() {
            stringConstants = new String[intConstants[7]];
            stringConstants[intConstants[0]] = xorDecode("", "");
            stringConstants[intConstants[1]] = xorDecode("", "");
            stringConstants[intConstants[2]] =
                    decryptDesKeyed("",
                            "");
            stringConstants[intConstants[3]] = decryptDesKeyed("", "");
            stringConstants[intConstants[4]] = xorDecode("", "");
            stringConstants[intConstants[6]] = decryptDesEmptyKey("", "");
        }
}
