package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drop task")
public class DropTask extends Task
{
	private final LorriRaPlugin plugin;

	@Inject
	public DropTask(LorriRaPlugin plugin) {
		this.plugin = plugin;
	}

	private static String[] stringConstants;
	private static int[] intConstants;
	private static void initIntConstants(){
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 8;
		intConstants[3] = 2;
	}
	private static boolean isZero(int n) {
		return n == 0;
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
	public boolean run()
	{
		// We don't need to drop anything
		if (isZero(Inventory.isFull() ? 1:0))
		{
			return false;
		}

		return Inventory.dropAll(stringConstants[intConstants[0]]);
	}
}
