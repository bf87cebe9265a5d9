package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

/**
 * Base mining task that evaluates whether the current activity is enabled and ready.
 */
public abstract class MiningTask extends Task {
    protected final SquireMiner miner;
    protected final SquireMinerConfig config;
    protected final MiningTracker miningState;

    @Inject
    public MiningTask(SquireMinerConfig config, SquireMiner miner, MiningTracker miningState) {
        this.config = config;
        this.miner = miner;
        this.miningState = miningState;
    }

    public abstract boolean runInMine();

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.MOTHERLODE_MINE) {
            return false;
        }

        if (!miningState.isInMotherlodeMine()) {
            return false;
        }

        return runInMine();
    }

    protected TileObject findVeinInArea() {
        return miningState.findNearestVein(config.mlmArea());
    }

    protected TileObject findHopper() {
        if (miningState.getRemaining() <= 0) {
            return findLowerHopper();
        }

        if (config.depositUpstairs()) {
            return findUpperHopper();
        } else {
            return findLowerHopper();
        }
    }

    protected TileObject findLowerHopper() {
        return TileObjects.getNearest(
                new WorldPoint(3749, 5672, 0),
                26674);
    }

    protected TileObject findUpperHopper() {
        return TileObjects.getNearest(
                new WorldPoint(3755, 5676, 0),
                26674);
    }
}
