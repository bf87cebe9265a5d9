/*
 * A blocking task, declared with priority 100, that banks gems when the configured activity is
 * GEM_ROCKS and the inventory is full. Each run call takes one step. If a deposit box is open, it
 * sets the quantity to all and deposits the inventory items whose ids are in DEPOSIT_IDS.
 * Otherwise it interacts with the nearest object named by stringPool[1], using the action in
 * stringPool[2]. The static block fills intPool before the string entries and before DEPOSIT_IDS,
 * because both read from it; run returns intPool[1] != 0 after acting and intPool[0] != 0 when it
 * declines.
 */
package mining.task;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Banking gem rocks", priority = 100, blocking = true)
public class BankingGemRocks extends Task {

    /**
     * The decode helpers read intPool[0], intPool[2] and intPool[12], so every int entry is set
     * before the first stringPool entry is decoded.
     */
    private static final int[] intPool = new int[13];
    private static final String[] stringPool = new String[3];

    static {
        intPool[0] =
                (0x8C ^ 0xBB) & ~(0x41 ^ 0x76);
        intPool[1] =
                " ".length();
        intPool[2] =
                "  ".length();
        intPool[3] =
                -(~0x640 & 0x7F65) & (~0x8A & 0x7FFF);
        intPool[4] =
                -(~0x2E58 & 0x7F79) & (~0 & 0x5773);
        intPool[5] =
                -(~0x149E & 0x7D9F) & (~0x102A & 0x7F7F);
        intPool[6] =
                ~0x28A0 & 0x2EF7;
        intPool[7] =
                -(~0x740 & 0x5FC7) & (~0x2120 & 0x7FFF);
        intPool[8] =
                -(~0x26DC & 0x36FD) & (~0x2880 & 0x3EFB);
        intPool[9] =
                -(~0x400 & 0x2DA3) & (~0 & 0x2FFF);
        intPool[10] =
                -(~0x1672 & 0x7EF3) & (~0x100 & 0x6FDF);
        intPool[11] =
                "   ".length();
        intPool[12] =
                0xB9 ^ 0xB1;

        // Each string is decoded once at class load; decrypt returns null when anything inside it
        // throws, so this entry may hold null.
        stringPool[0] =
                decrypt("", "");
        stringPool[1] =
                xorDecrypt("", "");
        stringPool[2] =
                xorDecrypt("", "");
    }

    // Item ids that get deposited from the inventory.
    private static final Set<Integer> DEPOSIT_IDS = ImmutableSet.of(
            intPool[3], intPool[4], intPool[5],
            intPool[6], intPool[7], intPool[8],
            new Integer[]{intPool[9], intPool[10]});

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        // isNotSame compares references, so only the identical GEM_ROCKS object lets banking
        // continue.
        if (isNotSame(config.activity(), MiningActivity.GEM_ROCKS)) {
            return intPool[0] != 0;
        }
        // Banking waits for a full inventory; a partly filled one leaves this task idle.
        if (!Inventory.isFull()) {
            return intPool[0] != 0;
        }

        if (DepositBox.isOpen()) {
            Widget items = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
            // An open box whose item container is not yet visible is retried on a later call
            // instead of being clicked blindly.
            if (!Widgets.isVisible(items)) {
                return intPool[0] != 0;
            }
            // Quantity is set to all before any click, so one interaction per id empties every
            // slot holding that id.
            DepositBox.selectQuantityAll();

            Widget[] children = items.getChildren();
            if (isNull(children)) {
                return intPool[0] != 0;
            }
            // Each item id only needs depositing once since quantity is set to all.
            Set<Integer> depositedIds = new HashSet<>();

            int count = children.length;
            int index = intPool[0];
            // With slots holding ids A, A, B, all in DEPOSIT_IDS, slot 0 is clicked for A, slot 1
            // is skipped because A is already recorded, and slot 2 is clicked for B.
            while (isLessThan(index, count)) {
                Widget child = children[index];
                int id = child.getItemId();
                if (DEPOSIT_IDS.contains(id)) {
                    if (!depositedIds.contains(id)) {
                        child.interact(stringPool[0]);
                        depositedIds.add(id);
                    }
                }
                ++index;
            }
            // This reports success even when no slot matched DEPOSIT_IDS and nothing was clicked.
            return intPool[1] != 0;
        }

        // The box is not open, so this branch only interacts with the object; deposits happen on a
        // later call once DepositBox.isOpen holds.
        TileObject chest = TileObjects.getNearest(stringPool[1]);
        if (isNull(chest)) {
            return intPool[0] != 0;
        }
        chest.interact(stringPool[2]);

        return intPool[1] != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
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
        // n indexes the key and n3 the text, and both advance together; n % cArray.length wraps
        // the key, so with a two-char key, consecutive characters alternate between its two chars.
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

    // Decrypts a Base64 DES string using a key taken from the digest of the second argument.
    private static String decrypt(String string, String string2) {
        try {
            // Arrays.copyOf cuts the digest, or pads it with zeros, to intPool[12] bytes to form
            // the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intPool[12]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intPool[2] is the length of a two-space string, 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intPool[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
