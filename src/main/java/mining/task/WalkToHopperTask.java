package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MiningTask {
    private static int[] intConstants;

    static {
        initInts();
    }

    // Numeric constants computed from masked expressions
    private static void initInts() {
        intConstants = new int[3];
        intConstants[0] = (0x13 ^ 0x29) & ~(0x52 ^ 0x68);
        intConstants[1] = "   ".length();
        intConstants[2] = " ".length();
    }

    @Inject
    public WalkToHopperTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    @Override
    public boolean runInMine() {
        if (!miningState.shouldBank()) {
            return intConstants[0] != 0;
        }
        if (!miningState.hasNoMinedOre()) {
            return intConstants[0] != 0;
        }
        Player player = Players.getLocal();
        if (isNull(player)) {
            return intConstants[0] != 0;
        }
        if (Dialog.isOpen()) {
            if (Dialog.canContinue()) {
                Dialog.continueSpace();
            }
        }
        TileObject hopper = findHopper();
        if (isNull(hopper)) {
            return intConstants[0] != 0;
        }
        int distance = hopper.distanceTo(player.getWorldLocation());
        if (lessThan(distance, intConstants[1])) {
            return intConstants[0] != 0;
        }
        if (Movement.shouldWalk()) {
            Movement.walkTo(hopper);
        }
        return intConstants[2] != 0;
    }
}
