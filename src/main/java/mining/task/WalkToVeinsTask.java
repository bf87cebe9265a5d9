package mining.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinsTask extends MiningTask {
    private static int[] intConstants;
    private static final RectangularArea miningArea;
    private static String[] stringConstants;

    static {
        initInts();
        initStrings();
        miningArea = new RectangularArea(intConstants[8], intConstants[9], intConstants[10], intConstants[11]);
    }

    private static boolean isNonNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    // Numeric constants (object id, varbit, area bounds) computed from masked expressions
    private static void initInts() {
        intConstants = new int[12];
        intConstants[0] = (0xaa ^ 0xa1) & ~(0x25 ^ 0x2e);
        intConstants[1] = 99 + 124 - 201 + 153 ^ 105 + 99 - 171 + 127;
        intConstants[2] = 0xc5 ^ 0x91 ^ (0xff ^ 0xb5);
        intConstants[3] = -(~0x20 & 0x34b1) & (~0x348 & 0x3ffe);
        intConstants[4] = " ".length();
        intConstants[5] = -(~0x6953 & 0x7ddf) & (~0x2000 & 0x7eef);
        intConstants[6] = 0xd ^ 9;
        intConstants[7] = "  ".length();
        intConstants[8] = -(~0x1d92 & 0x7df3) & (~0x1003 & 0x7eff);
        intConstants[9] = ~0x194 & 0x17bc;
        intConstants[10] = ~0x5050 & 0x5eff;
        intConstants[11] = ~0x2903 & 0x3f1f;
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    @Override
    public boolean runInMine() {
        final Player player = Players.getLocal();
        if (isNonNull(player)) {
            if (!player.isAnimating()) {
                if (!miningState.shouldBank()) {
                    if (!miningState.isDropReady()) {
                        if (!miningState.needsDrop()) {
                            TileObject targetRock = findVeinInArea();
                            if (isNonNull(targetRock)) {
                                int distance = targetRock.getWorldLocation().distanceTo(player);
                                if (lessOrEqual(distance, intConstants[1])) {
                                    if (Reachable.isInteractable(targetRock)) {
                                        return intConstants[0] != 0;
                                    }
                                }
                            }
                            if (!Movement.shouldWalk()) {
                                return intConstants[0] != 0;
                            }
                            if (!Movement.isRunEnabled()) {
                                if (greaterThan(Movement.getRunEnergy(), intConstants[2])) {
                                    Movement.toggleRun();
                                }
                            }
                            if (isSame(config.mlmArea(), MiningLocation.UPPER_FLOOR)) {
                                if (miningArea.contains(player) || isZero(Vars.getBit(intConstants[3]))) {
                                    int[] ids = new int[intConstants[4]];
                                    ids[intConstants[0]] = intConstants[5];
                                    TileObject ladder = TileObjects.getNearest(ids);
                                    if (isNonNull(ladder)) {
                                        ladder.interact(stringConstants[intConstants[0]]);
                                        sleep(intConstants[6]);
                                        return intConstants[4] != 0;
                                    }
                                }
                            }
                            Movement.walkTo(config.mlmArea().getPoints()[intConstants[0]]);
                            sleep(intConstants[7]);
                            return intConstants[4] != 0;
                        }
                    }
                }
            }
        }
        return intConstants[0] != 0;
    }

    @Inject
    public WalkToVeinsTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    // Decrypts a Base64 Blowfish payload keyed by a digest of the password
    private static String decryptBlowfish(String input, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[7], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode((input.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
