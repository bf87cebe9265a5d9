/*
 * Mines essence while the configured activity is ESSENCE. On each run call, if the inventory has
 * room and the local player is not animating, it interacts with the nearest object matching one of
 * the ids in intPool[2], intPool[4] or intPool[6], using the action decoded into stringPool[0]. It
 * returns intPool[3] != 0 after clicking and intPool[0] != 0 on every skip.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MiningEssence extends Task {
    @Inject
    private SquireMinerConfig config;

    private static final int[] intPool = new int[7];
    private static final String[] stringPool = new String[1];

    static {
        intPool[0] = (0x7C ^ 0x64) & ~(0xA7 ^ 0xBF);
        intPool[1] = "   ".length();
        intPool[2] = -(~0xC25 & 0x4FEF) & (~0 & 0x7FFB);
        intPool[3] = " ".length();
        intPool[4] = ~0x6020 & 0xE7F5;
        intPool[5] = "  ".length();
        intPool[6] = ~0xE50 & 0x4F7F;
        stringPool[0] = xorDecrypt("", "");
    }

    @Override
    public boolean run() {
        if (isNotSame(config.activity(), MiningActivity.ESSENCE)) {
            return intPool[0] != 0;
        }
        // A full inventory hands control elsewhere; this task only mines while there is room.
        if (Inventory.isFull()) {
            return intPool[0] != 0;
        }
        // While the player animates no new click is sent, so the next interaction waits until the
        // current animation ends.
        if (Players.getLocal().isAnimating()) {
            return intPool[0] != 0;
        }
        // The three ids are passed as alternatives, and whichever matching object is nearest is
        // chosen.
        TileObject object = TileObjects.getNearest(intPool[2],
                intPool[4],
                intPool[6]);
        if (isNull(object)) {
            return intPool[0] != 0;
        }
        object.interact(stringPool[0]);
        return intPool[3] != 0;
    }

    private static boolean isNotSame(Object o, Object o2) {
        return o != o2;
    }

    // Base64-decodes the first argument and XORs it with the repeating key in the second.
    private static String xorDecrypt(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intPool[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = intPool[0];
        // n and n3 advance together, and the modulo wraps n so a short key repeats across longer
        // text.
        while (isLessThan(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char) (c ^
                    cArray[n % cArray.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
