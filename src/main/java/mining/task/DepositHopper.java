package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in hopper", priority = 8)
public class DepositHopper extends MiningTask
{
	static final int PAY_DIRT = 12011;
	
	private static String[] actionNames;
	
	@Inject
	public DepositHopper(
		SquireMinerConfig config,
		SquireMiner miner,
		MiningTracker tracker
	)
	{
		super(config, miner, tracker);
	}
	
	@Override
	public boolean runInMine()
	{
		if (!miningState.shouldBank() || !miningState.isInMotherlodeMine())
		{
			return false;
		}
		
		if (!miningState.hasNoMinedOre())
		{
			return false;
		}
		
		if (miningState.isOverCapacity() && Inventory.contains(PAY_DIRT))
		{
			Inventory.getFirst(PAY_DIRT).interact(actionNames[0]);
			return true;
		}
		
		TileObject hopper = findHopper();
		if (hopper == null)
		{
			return false;
		}
		
		hopper.interact(actionNames[1]);
		sleep(4);
		
		return true;
	}
	
	private static void initActionNames() {
		DepositHopper.actionNames = new String[]{
			decrypt("bPMv1SP8m8o=", "ZdWON"),
			decrypt("vgkuryakO+I=", "imKvF")
		};
	}
	
	// Decodes an encoded string with a DES key derived from the MD5 of the given key
	private static String decrypt(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	static {
		initActionNames();
	}
}
