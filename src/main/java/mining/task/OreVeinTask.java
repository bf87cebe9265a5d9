package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein", priority = 5, blocking = true, register = true)
public class OreVeinTask extends MiningTask {
    public static final int ORE_VEIN_ID = 832;
    private int lastAnimationTick;
    private boolean wasIdle;
    private final ObjectTracker veinTargeting;
    private final Client client;

    @Inject
    public OreVeinTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker, ObjectTracker veinTargeting,
            Client client) {
        super(config, miner, tracker);
        this.veinTargeting = veinTargeting;
        this.client = client;
    }

    @Override
    public boolean runInMine() {
        if (Players.getLocal() == null ||
                miningState.shouldBank() ||
                Inventory.isFull() ||
                miningState.isAtCapacity() ||
                miningState.isOverCapacity()) {
            return false;
        }

        // Drop the tracked vein after standing idle for a few ticks
        if (wasIdle &&
                client.getTickCount() - lastAnimationTick >= 6) {
            this.veinTargeting.setTrackedObject(null);
        }

        TileObject target = veinTargeting.getTrackedObject();
        if (target == null) {
            final TileObject vein = findVeinInArea();
            if (vein == null || !Reachable.isInteractable(vein)) {
                return false;
            }

            veinTargeting.setTrackedObject(vein);
            vein.interact(INTERACT_ACTION);
            sleep(2);
            return true;
        }

        if (!Reachable.isInteractable(target)) {
            this.veinTargeting.setTrackedObject(null);
            return false;
        }

        return true;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        final Actor actor = event.getActor();
        if (actor == null || actor != Players.getLocal()) {
            return;
        }
        if (actor.getAnimation() == -1) {
            this.lastAnimationTick = client.getTickCount();
            this.wasIdle = true;
        } else {
            this.wasIdle = false;
        }
    }

    private static final String INTERACT_ACTION = decrypt("", "");

    private static String decrypt(final String s, final String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher decipher = Cipher.getInstance("DES");
            decipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(decipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
