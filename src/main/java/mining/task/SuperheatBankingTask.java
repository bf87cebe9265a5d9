package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task {
    @Inject
    private SquireMinerConfig config;

    private static int[] constants;
    private static String[] strings;

    private final int[] primaryItemIds;
    private final int[] targetItemIds;

    public boolean run() {
        if (config.activity() != MiningActivity.SUPERHEAT_MINE) return false;
        if (!Inventory.isFull()) return false;

        String bankLoadoutName = config.bankLoadout().getSelected();
        if (bankLoadoutName != null && !bankLoadoutName.equals(strings[constants[1]])) {

            BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
            if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(loadout, constants[11])) {
                Log.info(strings[constants[3]]);
                return true;
            }

            Player local = Players.getLocal();
            WorldPoint center = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();
            if (local.distanceTo(center) > constants[12]) {
                Movement.walkTo(center, false);
                return true;
            } else {
                Bank.open();
            }

            return true;
        }
        return false;
    }

    static {
        initConstants();
        initStrings();
    }

    // Lookup table used by the constructor, run() and the static string setup
    private static void initConstants() {
        constants = new int[] { 4, 0, 249, 1, 251, 2, 253, 3, 255, 6332, 6333, 5, 8 };
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[1]] = decrypt("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    private static String xorDecode(String encryptedMess, String decryptKey) {
        encryptedMess = new String(Base64.getDecoder().decode(encryptedMess.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMess = new StringBuilder();
        char[] decryptKeyCharArr = decryptKey.toCharArray();
        int count = constants[1];

        for (char ch : encryptedMess.toCharArray()) {
            decryptedMess.append((char) (ch ^ decryptKeyCharArr[count % decryptKeyCharArr.length]));
            ++count;
        }

        return String.valueOf(decryptedMess);
    }

    private static String decrypt(String in, String key) {
        try {
            SecretKeySpec tkey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cihp = Cipher.getInstance("");
            cihp.init(constants[5], tkey);
            return new String(cihp.doFinal(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SuperheatBankingTask() {
        primaryItemIds = new int[] { constants[2], constants[4], constants[6], constants[8] };
        targetItemIds = new int[] { constants[9], constants[10] };
    }
}
