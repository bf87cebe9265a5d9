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
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task {
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.ESSENCE) {
            return false;
        }

        if (Locations.isRegionLoaded(e(1))) {
            return false;
        }

        int[] oreIds = new int[]{e(3), e(5)};
        if (Inventory.contains(oreIds)) {
            if (Bank.open()) {
                Bank.depositAll(oreIds);
                return true;
            }
            Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
            return true;
        }

        return approachNpc();
    }

    private boolean approachNpc()
    {
        NPC npc = NPCs.getNearest(n -> n.hasAction(s(1)));
        if (isNotNull(npc)) {
            if (Reachable.isInteractable(npc)) {
                npc.interact(s(0));
                return true;
            }
            Movement.walkTo(npc);
            return true;
        }

        if (Locations.isRegionLoaded(e(6))) {
            Movement.walkTo(e(7), e(8));
            return true;
        }

        if(Locations.isRegionLoaded(e(9))) {
            Movement.walkTo(e(10), e(11));
            return true;
        }

        return false;
    }

    private static String s(int i) {
        return strings[i];
    }

    private static int e(int i) {
        return ints[i];
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = des("", "");
        strings[1] = des("", "");
    }

    private static void initInts() {
        ints = new int[13];
        ints[0] = 0;
        ints[1] = 11595;
        ints[2] = 2;
        ints[3] = 7936;
        ints[4] = ints[0] + ints[2] - 1;
        ints[5] = 1436;
        ints[6] = 12853;
        ints[7] = 3252;
        ints[8] = 3400;
        ints[9] = 10288;
        ints[10] = 2590;
        ints[11] = 3087;
        ints[12] = 8;
    }

    private static String des(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), e(12)), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(e(2), secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }
}
