/*
 * Keeps a waterskin supply for the granite activity. If the inventory already holds WATERSKIN4 or
 * item 1825, 1827 or 1829, nothing is done. With the shop open, the task sells or buys depending
 * on the shop's WATERSKIN4 stock. With the shop closed, it takes the first step that applies: it
 * interacts with a reachable NPC 1833, or uses BuyWaterskinsTask.WATERSKIN from the inventory, or
 * walks to (3176, 2987, 0). The three action strings are decrypted once, when the class loads.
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

import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name="Restocking")
public class RestockTask extends Task {

	private final SquireMinerConfig config;

	/**
	 * Three decrypted action strings: index 1 is used on the NPC, index 2 on
	 * BuyWaterskinsTask.WATERSKIN, and index 0 on WATERSKIN4.
	 */
	private static String[] strings;

	static {
		loadStrings();
	}

	@Override
	public boolean run() {
		if (notSame(this.config.activity(), MiningActivity.GRANITE)) {
			return "".length() != 0;
		}
		// Any one of the four ids counts as already stocked, so the call returns false.
		if (Inventory.contains(ItemID.WATERSKIN4, 1825, 1827, 1829)) {
			return "".length() != 0;
		}
		if (greaterThan(Inventory.getCount(ItemID.WATERSKIN4), 20)) {
			Inventory.getFirst(ItemID.WATERSKIN4).interact(RestockTask.strings["".length()]);
			return "".length() != 0;
		}
		// Looked up before the shop check, but used only once the shop is closed.
		NPC nearest = NPCs.getNearest(1833);
		if (Shop.isOpen()) {
			// The two stock checks cover every value, so an open shop always returns false here.
			// With a stock of 12, five of item 1824 are sold; with a stock of 20, fifty WATERSKIN4
			// are bought.
			if (lessThan(Shop.getStock(ItemID.WATERSKIN4), 20)) {
				Shop.sellFive(1824);
				return "".length() != 0;
			}
			if (greaterOrEqual(Shop.getStock(ItemID.WATERSKIN4), 20)) {
				Shop.buyFifty(ItemID.WATERSKIN4);
				return "".length() != 0;
			}
		}
		// The NPC must exist and be interactable; after the interaction the call returns true.
		if (isNotNull(nearest) && Reachable.isInteractable(nearest) && !Shop.isOpen()) {
			nearest.interact(RestockTask.strings[" ".length()]);
			if (-" ".length() > 0) {
				return "".length() != 0;
			}
			return " ".length() != 0;
		}
		// Without a reachable NPC, the item from BuyWaterskinsTask is used if held.
		if (Inventory.contains(BuyWaterskinsTask.WATERSKIN)) {
			Inventory.getFirst(BuyWaterskinsTask.WATERSKIN).interact(RestockTask.strings["  ".length()]);
			return " ".length() != 0;
		}
		// Fallback when neither the NPC nor the item is available: walk to (3176, 2987, 0).
		Movement.walkTo(new WorldPoint(3176, 2987, 0));
		return " ".length() != 0;
	}

	private static boolean notSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static boolean greaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static boolean lessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean greaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	/**
	 * The first two entries use Blowfish and the third uses DES, each with its own key string.
	 */
	private static void loadStrings() {
		(strings = new String["   ".length()])["".length()] = decryptBlowfish("/fKWKFx9hLE=", "NbtFa");
		RestockTask.strings[" ".length()] = decryptBlowfish("VNoT7KZ8xqY=", "FuGhA");
		RestockTask.strings["  ".length()] = decryptDes("1o3BVaJFtCc=", "RIKui");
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

	// Base64 text decrypted with Blowfish, keyed by the key's MD5 hash
	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			// Unlike decryptDes, the whole 16-byte MD5 digest serves as the Blowfish key.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public RestockTask(final SquireMinerConfig config) {
		this.config = config;
	}
}
