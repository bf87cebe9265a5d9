package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * Applies only to GEM_ROCKS: mines the nearest gem rock while the inventory is not full and the
 * player is idle. BankingGemRocks empties a full inventory.
 */
@TaskDesc(name = "Mining gem rocks", priority = 5)
public class MineGemRocksTask extends Task
{
	static final int[] GEM_ROCKS = {11380, 11381};

	private final SquireMinerConfig config;

	@Inject
	public MineGemRocksTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GEM_ROCKS || Inventory.isFull())
		{
			return false;
		}

		Player player = Players.getLocal();
		if (player.isAnimating() || player.isMoving())
		{
			return false;
		}

		TileObject rock = TileObjects.getNearest(GEM_ROCKS);
		if (rock == null)
		{
			return false;
		}

		rock.interact("Mine");
		return true;
	}
}
