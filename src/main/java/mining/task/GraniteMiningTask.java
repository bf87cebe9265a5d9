package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task {

	private static String[] strings;
	private int ticksSinceXp;
	private boolean readyToMine;
	private static int[] constants;
	private final SquireMinerConfig config;
	private final int[] waterskinIds;
	private boolean interacted;
	private final SquireMiner miner;

	// Initialise the constant and string tables
	static {
		initConstants();
		initStrings();
	}
	
	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}
	
	private static boolean isGreater(int a, int b) {
		return a > b;
	}
	
	private static boolean isEqual(int a, int b) {
		return a == b;
	}
	
	private static boolean isSame(Object a, Object b) {
		return a == b;
	}
	
	private static boolean isLess(int a, int b) {
		return a < b;
	}
	
	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}
	
	private static String decryptAes(String encryptedText, String sKey) {
		String decryptedText = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(sKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], secretKey);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedText;
	}

	@Subscribe
	public void onGameTick(GameTick event) {
		ticksSinceXp += constants[3];
	}
	
	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}
	
	private boolean isMining(Player localPlayer) {
		return (isNotEqual(localPlayer.getAnimation(), constants[25]) && isNotEqual(localPlayer.getAnimation(), constants[26])) ? constants[1] != 0 : constants[3] != 0;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		String message = event.getMessage();

		if (message.contains(strings[constants[27]])) {
			interacted = constants[3] != 0;

			if (Movement.isRunEnabled()) {
				sleep(constants[3]);
			} else {
				sleep(constants[5]);
			}
		}
		
		if (message.contains(strings[constants[28]])) {
			readyToMine = constants[1] != 0;
		}
		
		if (message.contains(strings[constants[29]])) {
			readyToMine = constants[3] != 0;
		}
	}

	private WorldPoint getLocation() {
		return Players.getLocal().getWorldLocation();
	}

	private static void initConstants() {
		constants = new int[23 + 8];
		constants[0] = 4;
		constants[1] = 1 & -1 & ((56 ^ 59) ^ (-1));
		constants[2] = 1823;
		constants[3] = 1;
		constants[4] = 1825;
		constants[5] = 2 ^ 0;
		constants[6] = 1827;
		constants[7] = 3;
		constants[8] = 1829;
		constants[9] = 26969;
		constants[10] = 10;
		constants[11] = 12;
		constants[12] = 15;
		constants[13] = 3165;
		constants[14] = 2908;
		constants[15] = 11387;
		constants[16] = 2909;
		constants[17] = 2910;
		constants[18] = 3167;
		constants[19] = 2911;
		constants[20] = 3168;
		constants[21] = 2912;
		constants[22] = 3166;
		constants[23] = 5;
		constants[24] = 6;
		constants[25] = 5249;
		constants[26] = 1248;
		constants[27] = 7;
		constants[28] = 8;
		constants[29] = 9;
		constants[30] = 11;
	}

	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config) {
		this.waterskinIds = new int[constants[0]];
		this.waterskinIds[constants[1]] = constants[2];
		this.waterskinIds[constants[3]] = constants[4];
		this.waterskinIds[constants[5]] = constants[6];
		this.waterskinIds[constants[7]] = constants[8];
		this.ticksSinceXp = constants[1];
		this.readyToMine = constants[3] != 0;
		this.miner = miner;
		this.config = config;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	private static String decryptDes(String encryptedText, String key) {
		String decryptedText = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[28]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKey);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedText;
	}
	
	private static String decryptXor(String encryptedText, String key) {
		byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
		String decodedText = new String(decodedBytes, StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyCharArray = key.toCharArray();
		int keyIndex = constants[1];
		for (char ch : decodedText.toCharArray()) {
			builder.append((char) (ch ^ keyCharArray[keyIndex % keyCharArray.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
	
	@Subscribe
	public void onExperienceGained(ExperienceGained event) {
		if (isSame(event.getSkill(), Skill.MINING)) {
			ticksSinceXp = constants[1];
		}
	}
	
	private static boolean isNull(Object obj) {
		return obj == null;
	}

	public boolean run() {
		if (isNotSame(config.activity(), MiningActivity.GRANITE)) return constants[1] != 0;

		if (isNonZero(config.waterskins())
				&& !Inventory.contains(waterskinIds)
				&& !Equipment.contains(new int[] { constants[9] })) {
			System.out.println(strings[constants[1]]);
			return constants[1] != 0;
		}

		if (isGreater(Inventory.getCount(new int[] { constants[2] }), config.waterskins())) {
			Inventory.getFirst(new int[] { constants[2] }).interact(strings[constants[3]]);
			return constants[3] != 0;
		}

		if (isAtMost(Inventory.getFreeSlots(), constants[5]) && Inventory.contains(item -> item.getName().contains(strings[constants[30]]))) {
			Inventory.dropAll(item -> item.getName().contains(strings[constants[10]]));
		}

		if (!Movement.isRunEnabled() && isGreater(Movement.getRunEnergy(), constants[10])) {
			Movement.toggleRun();
			return constants[3] != 0;
		}

		if (Dialog.canContinue()) {
			Dialog.continueSpace();
			return constants[1] != 0;
		}

		Player localPlayer = Players.getLocal();

		if (isNull(localPlayer)) return constants[1] != 0;

		if (isAtLeast(ticksSinceXp, constants[11])
			&& isAtMost(localPlayer.distanceTo(MineArea.SOUTH_FOUR.getWorldPoint()), constants[12])) {
			Log.info(strings[constants[5]]);
			readyToMine = constants[3] != 0;
		}

		if (!Inventory.isFull() && (!localPlayer.isAnimating() || isMining(localPlayer))) {
			// Rocks at the fixed tiles of the mining spot
			List<TileObject> rocks1 = TileObjects.getAt(new WorldPoint(constants[13], constants[14], constants[1]),
					new int[] { constants[15] });
			List<TileObject> rocks2 = TileObjects.getAt(new WorldPoint(constants[13], constants[16], constants[1]),
					new int[] { constants[15] });
			List<TileObject> rocks3 = TileObjects.getAt(new WorldPoint(constants[13], constants[17], constants[1]),
					new int[] { constants[15] });
			List<TileObject> rocks4 = TileObjects.getAt(new WorldPoint(constants[18], constants[19], constants[1]),
					new int[] { constants[15] });	
			
			TileObject nearest = TileObjects.getNearest(object -> isEqual(object.getId(), constants[15])
					&& MineArea.SOUTH_FOUR.contains(object.getWorldLocation())?
							constants[3] != 0
							:constants[1] != 0);
			
			if (isNull(nearest)) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			} else if (!Reachable.isInteractable(nearest)) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			}

			if (readyToMine && Players.getLocal().isAnimating())return constants[1] != 0;
								
			WorldPoint miningSpot = new WorldPoint(constants[22], constants[14], constants[1]);
			if ((getLocation().equals(miningSpot)
					&& interacted)
					|| readyToMine
					|| isGreater(miningSpot.distanceTo2D(getLocation()), constants[11])) {
				if (rocks2.isEmpty()) return constants[1] != 0;
				sleep(constants[23]);
				interacted = constants[1] != 0;
				miner.handleInventory();
				rocks2.get(constants[1]).interact(strings[constants[7]]);
				return constants[1] != 0;
			} else if (getLocation().equals(new WorldPoint(constants[22], constants[16], constants[1])) && interacted) {
				if (rocks3.isEmpty()) return constants[1] != 0;
				interacted = constants[1] != 0;
				readyToMine = constants[1] != 0;
				miner.handleInventory();
				rocks3.get(constants[1]).interact(strings[constants[0]]);
				return constants[1] != 0;
			} else if (getLocation().equals(new WorldPoint(constants[22], constants[17], constants[1])) && interacted) {
				if (rocks4.isEmpty()) return constants[1] != 0;
				interacted = constants[1] != 0;
				readyToMine = constants[1] != 0;
				miner.handleInventory();
				rocks4.get(constants[1]).interact(strings[constants[23]]);
				return constants[1] != 0;
			} else if (getLocation().equals(new WorldPoint(constants[18], constants[17], constants[1])) && interacted) {
				if (rocks1.isEmpty()) return constants[1] != 0;
				interacted = constants[1] != 0;
				readyToMine = constants[1] != 0;
				miner.handleInventory();
				rocks1.get(constants[1]).interact(strings[constants[24]]);
				return constants[1] != 0;
			}
		} else {
			return constants[1] != 0;
		}

		return constants[3] != 0;
	}
	
	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	private static void initStrings() {
        strings = new String[constants[11]];
        strings[constants[1]] = decryptAes("", "");
        strings[constants[3]] = decryptAes("", "");
        strings[constants[5]] = decryptXor("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[0]] = decryptDes("", "");
        strings[constants[23]] = decryptXor("", "");
        strings[constants[24]] = decryptXor("", "");  
        strings[constants[27]] = decryptXor("", "");
        strings[constants[28]] = decryptXor("", "");
        strings[constants[29]] = decryptXor("", "");
        strings[constants[10]] = decryptAes("", "");
        strings[constants[30]] = decryptDes("", "");
    }
}
