package mining.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MiningTask {
    private static int[] intConstants;
    private final WorldPoint fallbackLocation;
    private final WorldPoint strutLocation = new WorldPoint(intConstants[0], intConstants[1], intConstants[2]);
    private static String[] stringConstants;

    static {
        initInts();
        initStrings();
    }

    // Decrypts a Base64 DES payload keyed by a truncated digest of the password
    private static String decryptDes(String input, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                            intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptPlain(String input, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[12]];
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[6]] = xorDecode("", "");
        stringConstants[intConstants[9]] = decryptPlain("", "");
        stringConstants[intConstants[11]] = decryptDes("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[2];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    @Override
    public boolean runInMine() {
        if (isZero(miningState.getPreviousCount())) {
            return intConstants[2] != 0;
        }
        if (!miningState.needsDrop()) {
            return intConstants[2] != 0;
        }
        if (lessThan(TileObjects.getAll(stringConstants[intConstants[2]]).size(), intConstants[6])) {
            return intConstants[2] != 0;
        }
        if (!Movement.shouldWalk()) {
            return intConstants[2] != 0;
        }
        Player player = Players.getLocal();
        if (!Inventory.contains(intConstants[7])) {
            if (Inventory.isFull() && Inventory.contains(intConstants[8])) {
                Inventory.getFirst(intConstants[8]).drop();
                return intConstants[5] != 0;
            }
            final TileObject object = TileObjects.getNearest(strutLocation, stringConstants[intConstants[5]]);
            if (isNull(object)) {
                return intConstants[2] != 0;
            }
            if (greaterThan(object.distanceTo(player), intConstants[6])) {
                Movement.walkTo(strutLocation);
                return intConstants[5] != 0;
            }
            object.interact(stringConstants[intConstants[6]]);
            return intConstants[5] != 0;
        } else {
            final TileObject object = TileObjects.getNearest(stringConstants[intConstants[9]]);
            if (isNull(object)) {
                return intConstants[2] != 0;
            }
            if (greaterThan(object.distanceTo(player), intConstants[10])) {
                Movement.walkTo(fallbackLocation);
                return intConstants[5] != 0;
            }
            object.interact(stringConstants[intConstants[11]]);
            return intConstants[5] != 0;
        }
    }

    @Inject
    public RepairStrutsTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
        fallbackLocation = new WorldPoint(intConstants[3], intConstants[4], intConstants[2]);
    }

    // Numeric constants (coordinates, item ids, indices) computed from masked expressions
    private static void initInts() {
        intConstants = new int[13];
        intConstants[0] = -(~0x2718 & 0x371f) & (~0x6110 & 0x7fbe);
        intConstants[1] = -(~0x4000 & 0x41d5) & (~0x6000 & 0x77fd);
        intConstants[2] = (0x7d ^ 0x65) & ~(0xa0 ^ 0xb8);
        intConstants[3] = -(~0x2ec0 & 0x7fc3) & (~0x2020 & 0x7fbf);
        intConstants[4] = -(~0x130a & 0x5b1f) & (~0x21c0 & 0x7ff7);
        intConstants[5] = " ".length();
        intConstants[6] = "  ".length();
        intConstants[7] = -(~0x1a22 & 0x3a67) & (~0x1200 & 0x3b6f);
        intConstants[8] = -(~0x2c0 & 0x53c1) & (~4 & 0x7fef);
        intConstants[9] = "   ".length();
        intConstants[10] = 7 ^ 0x66 ^ (0x49 ^ 0x20);
        intConstants[11] = 0xf6 ^ 0xc0 ^ (0x58 ^ 0x6a);
        intConstants[12] = 0x49 ^ 0x1c ^ (0xd8 ^ 0x88);
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }
}
