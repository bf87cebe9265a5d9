/*
 * Runs inside a mine when the drop-ready flag is set, no pay-dirt is held, the inventory has room,
 * the var-bit value is nonzero and the previous count is at most 1. It then walks to a fixed point
 * if the nearest object 26688 is more than 5 tiles away, and otherwise interacts with it.
 */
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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", blocking = true, priority = 20)
public class WithdrawOresTask extends MiningTask
{
	private static final String INTERACT_ACTION = decryptDes("", "");
	/**
	 * Assigned in the static block at the end of the class.
	 */
	private static final int objectId;
	/**
	 * Fixed destination used instead of the object's own tile while the object is out of range.
	 */
	private final WorldPoint walkPoint;

	@Inject
	public WithdrawOresTask(SquireMinerConfig config, SquireMiner plugin, MiningTracker miningTracker)
	{
		super(config, plugin, miningTracker);
		walkPoint = new WorldPoint(3749, 5659, 0);
	}

	@Override
	public boolean runInMine()
	{
		if (!miningState.isDropReady())
		{
			return false;
		}
		// Any pay-dirt held makes this task return false and leave the turn to others.
		if (Inventory.contains(DepositHopper.PAY_DIRT))
		{
			return false;
		}
		// A full inventory, a var-bit value of 0, or a previous count above 1 each stop the
		// withdrawal.
		if (Inventory.isFull() || miningState.getVarBitValue() == 0 || miningState.getPreviousCount() > 1)
		{
			return false;
		}
		TileObject chest = TileObjects.getNearest(objectId);
		if (chest == null)
		{
			return false;
		}
		// Strictly more than 5 tiles means walking; at 5 or fewer tiles the object is interacted
		// with directly.
		if (chest.distanceTo(Players.getLocal()) > 5)
		{
			Movement.walkTo(walkPoint);
			return true;
		}
		chest.interact(INTERACT_ACTION);
		return true;
	}

	/**
	 * Truncates the digest to the 8 bytes DES needs before decrypting the Base64 input to UTF-8.
	 * Any exception is printed and null is returned.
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
	 * Runs at class load after the INTERACT_ACTION initializer, following the textual order of
	 * static initializers.
	 */
	static
	{
		objectId = 26688;
	}
}
