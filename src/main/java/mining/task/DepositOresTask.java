/*
 * Runs inside a mine as a blocking task once the shared mining state marks a drop as ready and the
 * inventory holds ore. It first drops pay-dirt, then deposits the listed ids through an open
 * deposit box, and otherwise walks to or interacts with the nearest object 25937. A true return
 * means it acted on this call, and false leaves the turn to other tasks.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", blocking = true, priority = 19)
public class DepositOresTask extends MiningTask
{
	/**
	 * Set once when the class loads; if decryptBlowfish fails this stays null.
	 */
	private static final String INTERACT_ACTION = decryptBlowfish("", "pptik");

	/**
	 * The ids handed to DepositBox.depositAllItems on every call made while the box is open.
	 */
	private final int[] depositIds;

	@Inject
	public DepositOresTask(SquireMinerConfig config, SquireMiner plugin, MiningTracker miningTracker)
	{
		super(config, plugin, miningTracker);
		depositIds = new int[]{
			453, 12012,
			444, 447, 449, 451,
			1623, 1621, 1619, 1617, 1631,
		};
	}

	@Override
	public boolean runInMine()
	{
		if (!miningState.isDropReady())
		{
			return false;
		}
		// With no ore left and a var-bit value of 0, the drop-ready flag is cleared so later calls
		// exit at the first check; a nonzero value leaves the flag set.
		if (!Inventory.contains(item -> MiningTracker.oreIds.contains(item.getId())))
		{
			if (miningState.getVarBitValue() == 0)
			{
				miningState.setDropReady(false);
			}
			return false;
		}
		// Pay-dirt is dropped before the box is used, and the call ends after one drop pass.
		if (Inventory.contains(DepositHopper.PAY_DIRT))
		{
			Inventory.dropAll(DepositHopper.PAY_DIRT);
			return true;
		}
		if (DepositBox.isOpen())
		{
			DepositBox.depositAllItems(depositIds);
			return true;
		}
		TileObject depositBox = TileObjects.getNearest(25937);
		if (depositBox == null)
		{
			return false;
		}
		if (!Reachable.isInteractable(depositBox))
		{
			Movement.walkTo(depositBox);
			return true;
		}
		// The interaction is only sent when Movement.shouldWalk() is true; either way the call
		// reports that it acted.
		if (Movement.shouldWalk())
		{
			depositBox.interact(INTERACT_ACTION);
		}
		return true;
	}

	/**
	 * Hashes the key with MessageDigest and uses the digest as the Blowfish key, then
	 * Base64-decodes the input and decrypts it to UTF-8. Any exception is printed and null is
	 * returned.
	 */
	private static String decryptBlowfish(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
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
}
