package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Applies only to AMETHYST: walks to the spot MineAmethyst mines at while the inventory is not
 * full.
 */
@TaskDesc(name = "Walking to amethyst", priority = 5, blocking = true)
public class WalkToAmethystTask extends Task
{
	private static final int SPOT_RANGE = 5;

	private final SquireMinerConfig config;

	@Inject
	public WalkToAmethystTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.AMETHYST || Inventory.isFull())
		{
			return false;
		}

		WorldPoint spot = MineAmethyst.getMiningSpot();
		if (Players.getLocal().distanceTo(spot) <= SPOT_RANGE)
		{
			return false;
		}

		if (Movement.shouldWalk())
		{
			Movement.walkTo(spot);
		}
		return true;
	}
}
