package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

/**
 * Applies only to SUPERHEAT_MINE while the inventory is not full: casts Superheat Item on held
 * iron ore when the spell can be cast, else mines iron. SuperheatBankingTask banks a full
 * inventory.
 */
@TaskDesc(name = "Mining (Superheat)", priority = 5)
public class SuperheatMiningTask extends Task
{
	private static final int IRON_ORE = 440;

	private final SquireMinerConfig config;

	@Inject
	public SuperheatMiningTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.SUPERHEAT_MINE || Inventory.isFull())
		{
			return false;
		}

		SpellBook.Standard spell = SpellBook.Standard.SUPERHEAT_ITEM;
		Item ore = Inventory.getFirst(IRON_ORE);
		if (ore != null && spell.canCast())
		{
			Magic.cast(spell, ore);
			sleep(2);
			return true;
		}

		// Returns false while animating, so a rock is not clicked again mid-action.
		if (Players.getLocal().isAnimating())
		{
			return false;
		}

		TileObject rock = TileObjects.getNearest(MineGuildIronTask.IRON_ROCKS);
		if (rock == null)
		{
			return false;
		}

		rock.interact("Mine");
		return true;
	}
}
