package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

/**
 * Applies only to GEM_ROCKS: walks to the gem rocks while none is near.
 */
@TaskDesc(name = "Walking to gem rocks", priority = 10, blocking = true)
public class WalkToGemRocksTask extends Task
{
	private static final WorldPoint GEM_ROCKS_SPOT = new WorldPoint(2825, 3001, 0);
	private static final int NEAR = 10;

	private final SquireMinerConfig config;

	@Inject
	public WalkToGemRocksTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GEM_ROCKS)
		{
			return false;
		}

		TileObject rock = TileObjects.getNearest(MineGemRocksTask.GEM_ROCKS);
		if (rock != null && rock.distanceTo(Players.getLocal()) <= NEAR)
		{
			return false;
		}

		if (Movement.shouldWalk())
		{
			Movement.walkTo(GEM_ROCKS_SPOT);
		}
		return true;
	}
}
