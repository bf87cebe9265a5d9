package mining.task;

import gg.normetro.client.plugins.fw.Task;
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

import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task {
    public static final int ID;

    private static int[] constants;
    private static String[] strings;

    private final SquireMinerConfig config;
    private final SquireMiner miner;

    @Inject
    public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config) {
        this.miner = miner;
        this.config = config;
    }

    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE) return false;

        if (Inventory.getCount(ItemID.WATERSKIN4) > config.waterskins()) {
            Inventory.getFirst(ItemID.WATERSKIN4).interact(strings[0]);
        }

        Player local = Players.getLocal();
        if (!Inventory.isFull() && null != local && !local.isAnimating() && !local.isMoving()) {
            if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= 25) {
                Movement.toggleRun();
            }

            TileObject sandstone = TileObjects.getNearest(x -> x.getId() == ID && config.area().contains(x.getWorldLocation()));
            if (null == sandstone) {
                Movement.walkTo(new WorldPoint(3168, 2912, 0), false);
                return true;
            }

            if (Movement.isRunEnabled() && Players.getLocal().distanceTo(sandstone) <= 4) {
                miner.handleInventory();
            }
            sandstone.interact(strings[1]);
            return true;
        }
        return false;
    }

    static {
        initConstants();
        initStrings();
        ID = constants[7];
    }

    // Lookup table used by the static string setup and the decoder below
    private static void initConstants() {
        constants = new int[] { 0, 1, 1823, 25, 3168, 2912, 4, 11386, 2, 8 };
    }

    private static void initStrings() {
        strings = new String[constants[8]];
        strings[constants[0]] = decrypt("", "");
        strings[constants[1]] = decrypt("", "");
    }

    private static String decrypt(String in, String key) {
        try {
            SecretKeySpec tkey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cihp = Cipher.getInstance("DES");
            cihp.init(constants[8], tkey);
            return new String(cihp.doFinal(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
