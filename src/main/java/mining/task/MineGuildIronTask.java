/*
 * Mines iron in the guild while guild iron is the configured activity and the inventory has room.
 * The player is first moved onto one fixed tile, MINING_SPOT. Once standing exactly there and not
 * animating, the first object within 2 tiles whose id is in IRON_ROCKS gets the action in
 * strings[0]. The task then sleeps and returns true. Walking also returns true, while every skip
 * case returns false.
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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name="Mining guild iron")
public class MineGuildIronTask extends Task {

	/**
	 * Holds the two accepted rock object ids, 11364 and 11365, set in the static block.
	 */
	static final int[] IRON_ROCKS;
	private final SquireMinerConfig config;
	/**
	 * Tile (3021, 9721, plane 0), used both as the walk target and as the centre of the rock
	 * search.
	 */
	private static final WorldPoint MINING_SPOT;
	private static String[] strings;

	static {
		loadStrings();
		MINING_SPOT = new WorldPoint(3021, 9721, 0);
		IRON_ROCKS = new int["  ".length()];
		IRON_ROCKS["".length()] = 11364;
		IRON_ROCKS[" ".length()] = 11365;
	}

	@Override
	public boolean run() {
		if (notSame(this.config.activity(), MiningActivity.GUILD_IRON)) {
			return "".length() != 0;
		}
		// A full inventory stops mining, returning false, until space is freed.
		if (Inventory.isFull()) {
			return "".length() != 0;
		}
		// Exact tile equality, so standing one tile away triggers walking again; true is returned
		// whether or not Movement.shouldWalk let a walk start.
		if (!MineGuildIronTask.MINING_SPOT.equals(Players.getLocal().getWorldLocation())) {
			if (Movement.shouldWalk()) {
				Movement.walkTo(MineGuildIronTask.MINING_SPOT);
			}
			return " ".length() != 0;
		}
		// While an animation is running, no new click is sent and the call returns false.
		if (Players.getLocal().isAnimating()) {
			return "".length() != 0;
		}
		// "  ".length() is 2, the search distance around MINING_SPOT; null means no matching rock
		// is nearby.
		final TileObject rock = TileObjects.getFirstSurrounding(MineGuildIronTask.MINING_SPOT, "  ".length(), MineGuildIronTask.IRON_ROCKS);
		if (isNull(rock)) {
			return "".length() != 0;
		}
		rock.interact(MineGuildIronTask.strings["".length()]);
		// Task.sleep with argument 2 leaves time for the interaction to begin before the next
		// call.
		sleep("  ".length());
		return " ".length() != 0;
	}

	private static boolean notSame(final Object o, final Object o2) {
		return o != o2;
	}

	@Inject
	public MineGuildIronTask(final SquireMinerConfig config) {
		this.config = config;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void loadStrings() {
		(strings = new String[" ".length()])["".length()] = decryptDes("p0KgkFS4dx4=", "uhYJg");
	}

	// Base64 text decrypted with DES, keyed by the first 8 bytes of the key's MD5 hash
	private static String decryptDes(final String encoded, final String key) {
		try {
			// MD5 yields 16 bytes; copyOf keeps the first 8, the key length DES takes.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as bad Base64, bad padding or a wrong key, yields null, which then
			// becomes the strings entry.
			e.printStackTrace();
			return null;
		}
	}
}
