/*
 * Applies only to the sandstone activity with depositing enabled and a full inventory. It allows
 * one interaction attempt every five game ticks and turns run off before going on. It then
 * interacts with the nearest object named TARGET_NAME once the local player is standing still.
 * lastInteractTick is the only state kept between calls, and both strings are decrypted when the
 * class loads.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class GrinderDepositTask extends Task
{
	private static final String TARGET_NAME = decryptDes("", "");
	private static final String TARGET_ACTION = decryptXor("", "");

	/**
	 * Tick of the last interaction sent; it starts at 0, so the throttle does not block once the
	 * client tick count passes 4.
	 */
	private int lastInteractTick;
	private final SquireMinerConfig config;

	@Inject
	public GrinderDepositTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.SANDSTONE)
		{
			return false;
		}
		if (!config.deposit() || !Inventory.isFull())
		{
			return false;
		}
		int tickCount = Static.getClient().getTickCount();
		// Example: after an interaction at tick 100, calls on ticks 101 to 104 return true without
		// acting, and tick 105 may act again.
		if (tickCount - lastInteractTick <= 4)
		{
			return true;
		}
		// If run is on, this call is spent toggling it off, so the grinder is only approached with
		// run disabled.
		if (Movement.isRunEnabled())
		{
			Movement.toggleRun();
			return true;
		}
		TileObject grinder = TileObjects.getNearest(TARGET_NAME);
		// When there is no grinder or the player is moving, nothing is sent and the tick is not
		// recorded, so the next call retries without waiting.
		if (grinder != null && !Players.getLocal().isMoving())
		{
			grinder.interact(TARGET_ACTION);
			lastInteractTick = tickCount;
		}
		return true;
	}

	/**
	 * DES needs an 8-byte key, so Arrays.copyOf keeps only the first 8 bytes of the digest. Any
	 * exception is printed and null is returned.
	 */
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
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

	/**
	 * Base64-decodes the input and reads it as UTF-8. Each character is XORed with the key
	 * character at index modulo key length, so with a 3-character key the fourth character reuses
	 * the first key character.
	 */
	private static String decryptXor(String encrypted, String key)
	{
		encrypted = new String(Base64.getDecoder()
			.decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encrypted.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
