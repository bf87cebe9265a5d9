/*
 * A blocking task, declared with priority 10, that leaves the essence mine once the inventory is
 * full while the configured activity is ESSENCE. run asks findNearestTarget for the closer of the
 * nearest exit object (named by stringPool[1]) and exit NPC (named by stringPool[2]). It then
 * requires the region in intPool[1] to be loaded and interacts with the target using the action in
 * stringPool[intPool[0]]. The static block sets every intPool entry first, because the string
 * indexes and the helpers' mode and key length come from it.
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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class LeavingEssenceMine extends Task {


    private static final int[] intPool = new int[6];
    private static final String[] stringPool = new String[3];

    static {
        intPool[0] = (0x42 ^ 0x51 ^ (0x7A ^ 0x55)) & (138 + 8 - 70 + 95 ^ 37 + 31 - 3 + 86 ^ -" ".length());
        intPool[1] = -(~0x1B4E & 0x5BFF) & (~0x1000 & 0x7DFB);
        intPool[2] = " ".length();
        intPool[3] = "  ".length();
        intPool[4] = "   ".length();
        intPool[5] = 0xA4 ^ 0x9B ^ (0x50 ^ 0x67);
        stringPool[intPool[0]] = decrypt("", "");
        stringPool[intPool[2]] = decrypt("", "");
        stringPool[intPool[3]] = decryptDefault("", "");
    }

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.ESSENCE)) {
            return intPool[0] != 0;
        }
        if (!Inventory.isFull()) {
            return intPool[0] != 0;
        }
        Interactable target = findNearestTarget();
        if (isNull(target)) {
            return intPool[0] != 0;
        }
        // The region check runs after the target lookup, so a missing target declines first; both
        // failures return the same intPool[0] result.
        if (!Locations.isRegionLoaded(intPool[1])) {
            return intPool[0] != 0;
        }
        target.interact(stringPool[intPool[0]]);
        return intPool[2] != 0;
    }

    // Picks whichever of the nearest exit object or exit NPC is closer to the player.
    private Interactable findNearestTarget() {
        TileObject object = TileObjects.getNearest(stringPool[intPool[2]]);
        NPC npc = NPCs.getNearest(stringPool[intPool[3]]);

        // When both lookups are null, this returns the null object and run declines.
        if (isNull(npc)) {
            return object;
        }

        if (isNull(object)) {
            return npc;
        }
        // isLessThan is strict, so ties go to the object: with both at distance 5, the object is
        // returned, and the NPC wins only at 4 or less.
        return isLessThan(npc.distanceTo(Players.getLocal()), object.distanceTo(Players.getLocal())) ? npc : object;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotSame(Object o, Object o2) {
        return o != o2;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // Decrypts a Base64 DES string using a key taken from the digest of the second argument.
    private static String decrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intPool[5]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intPool[3] is 2, Cipher.DECRYPT_MODE; decryptDefault uses the same mode.
            cipher.init(intPool[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // A failure yields null, so the stringPool entry set from it may be null.
            exception.printStackTrace();
            return null;
        }
    }
    // Decrypts a Base64 string using the full digest of the second argument as the key.
    private static String decryptDefault(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intPool[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // As in decrypt, any exception is printed and null returned.
            exception.printStackTrace();
            return null;
        }
    }
}
