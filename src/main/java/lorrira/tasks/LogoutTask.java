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

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

@TaskDesc(name = "Logging out", blocking = true, priority = Integer.MAX_VALUE-1)
public class LogoutTask extends Task
{
	private final LorriRaConfig config;
	private final LorriRaPlugin plugin;
	private final RewardTracker rewardTracker;
	private Player player;

	@Inject
	public LogoutTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
		this.config = config;
		this.rewardTracker = rewardTracker;
		this.plugin = plugin;
	}

	private static String[] stringConstants;
	private static int[] intConstants;
	private static void initIntConstants(){
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 207 ^ 199;
		intConstants[3] = 2;
	}
	private static String decryptDes(String s, String password) {
		  try {
			   SecretKeySpec key =
			       new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
			         intConstants[2]), "DES");
			   Cipher cipher = Cipher.getInstance("DES");
			   cipher.init(intConstants[3], key);
			   return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			  } catch (Exception e) {
			   e.printStackTrace();
			  }
		  return null;
		 }
	static {
		initIntConstants();
		initStringConstants();
	}
    private static void initStringConstants() {
            stringConstants = new String[intConstants[1]];
            stringConstants[intConstants[0]] = decryptDes("", "");
        }
	private static boolean isZero(int n) {
		return n == 0;
	}
	public boolean run()
	{
		// We haven't completed the trek yet
		if (isZero(plugin.isStageComplete() ? 1:0))
		{
			return false;
		}

		// Only log out in the start or end area
		Player p = Players.getLocal();
		if (isZero(plugin.getStartArea().contains(p) ? 1:0) && isZero(plugin.getEndArea().contains(p) ? 1:0))
		{
			return false;
		}
		
		Game.logout();
		System.out.println(stringConstants[intConstants[0]]);
		return false;
	}
}
