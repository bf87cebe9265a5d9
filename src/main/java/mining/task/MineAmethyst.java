package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethyst extends Task
{
	private final SquireMinerConfig config;
	
	@Inject
	public MineAmethyst(
		SquireMinerConfig config
	)
	{
		this.config = config;
	}
	
	private final static WorldPoint primaryLocation = new WorldPoint(3007, 9712, 0);
	private final static WorldPoint secondaryLocation = new WorldPoint(3027, 9704, 0);
	private final static List<Integer> oreIds = List.of(
		11388,
		11389
	);
	private final static String[] actionNames = {
		decrypt("Vrdf03Xp0W4=", "tdmpg")
	};
	
	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.AMETHYST)
		{
			return false;
		}
		
		if (Inventory.isFull())
		{
			return false;
		}
		
		if (Players.getLocal().isAnimating())
		{
			sleep(Rand.nextInt(8, 15));
			return false;
		}
		
		WorldPoint location = getMiningSpot();
		
		TileObject ore = TileObjects.getNearest(
			location,
			tileObject ->
				oreIds.contains(tileObject.getId())
				&& Players.getAll(
						player -> 
						player.isAnimating()
						&& player.getWorldLocation().distanceToHypotenuse(tileObject.getWorldLocation()) == 1
					)
					.isEmpty()
				&& Reachable.isInteractable(tileObject)
		);
		
		if (ore == null)
		{
			return false;
		}

		ore.interact(actionNames[0]);

		return true;
	}
	
	// Varbit 4465 picks which of the two places is mined
	static WorldPoint getMiningSpot()
	{
		return Vars.getBit(4465) > 0 ? primaryLocation : secondaryLocation;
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
}
