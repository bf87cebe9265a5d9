/*
 * Deposits a full inventory at the bank while the configured activity is amethyst or guild iron.
 * Amethyst is excluded when the craft option is anything but DISABLE. If the bank is closed, one
 * call opens it and returns true. A later call then deposits each inventory item by id, except
 * items whose name contains the decrypted string in strings[0]. That string is decrypted once,
 * when the class loads.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Banking at guild")
public class BankGuildTask extends Task {

	/**
	 * Filled once by loadStrings in the static block; index 0 is the name fragment that keeps an
	 * item out of the deposit.
	 */
	private static String[] strings;
	private final SquireMinerConfig config;

	static {
		loadStrings();
	}

	@Override
	public boolean run() {
		// Both helpers compare by reference, which suits enum constants; any other activity
		// returns false without touching the bank.
		if (notSame(this.config.activity(), MiningActivity.AMETHYST) && notSame(this.config.activity(), MiningActivity.GUILD_IRON)) {
			return "".length() != 0;
		}
		// Amethyst with crafting enabled is not banked here, so the call returns false.
		if (notSame(this.config.craft(), CraftOption.DISABLE) && same(this.config.activity(), MiningActivity.AMETHYST)) {
			return "".length() != 0;
		}
		// Banking only starts once the inventory is full; otherwise the call returns false.
		if (!Inventory.isFull()) {
			return "".length() != 0;
		}
		// Opening the bank uses up this call, so the deposit loop runs on a later call once
		// Bank.isOpen reports true.
		if (!Bank.isOpen()) {
			Bank.open();
			return " ".length() != 0;
		}
		// Records items already handled so a repeated entry in the iteration is skipped rather
		// than deposited again.
		final Set<Item> depositedItems = new HashSet<Item>();
		final Iterator<Item> iterator = Inventory.getAll().iterator();
		while (iterator.hasNext()) {
			final Item item = iterator.next();
			if (depositedItems.contains(item)) {
				if (-" ".length() <= 0) {
					continue;
				}
				return (((0x9A ^ 0x8B) & ~(0x86 ^ 0x95)) & 1) != 0;
			}
			else if (item.getName().contains(BankGuildTask.strings["".length()])) {
				if (" ".length() >= "  ".length()) {
					return (((0x24 ^ 0x27) & ~(0xB ^ 0x8)) & 1) != 0;
				}
				continue;
			}
			else {
				depositedItems.add(item);
				// depositAll works by id, so every stack of that id leaves in one call.
				Bank.depositAll(item.getId());
				if (-(0xBE ^ 0xBA) > 0) {
					return (((0x81 ^ 0x84) & ~(0x76 ^ 0x7B)) & 1) != 0;
				}
				continue;
			}
		}
		// Reached after the whole inventory has been walked, reporting true.
		return " ".length() != 0;
	}

	private static boolean notSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static void loadStrings() {
		(strings = new String[" ".length()])["".length()] = decryptDes("jfSqOsRHDZY=", "bmGUc");
	}

	@Inject
	public BankGuildTask(final SquireMinerConfig config) {
		this.config = config;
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

	private static boolean same(final Object o, final Object o2) {
		return o == o2;
	}
}
