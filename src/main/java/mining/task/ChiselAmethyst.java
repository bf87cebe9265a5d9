package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethyst extends Task
{
	private static final int AMETHYST = 21347;
	private static final int CHISEL = 1755;
	
	private final SquireMinerConfig config;
	private boolean chiselPending = false;
	
	@Inject
	public ChiselAmethyst(
		SquireMinerConfig config
	)
	{
		this.config = config;
	}
	
	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.AMETHYST)
		{
			return false;
		}
		
		if (config.craft() == CraftOption.DISABLE)
		{
			return false;
		}
		
		
		if (Inventory.isFull())
		{
			chiselPending = true;
		}
		else if (!Inventory.contains(AMETHYST))
		{
			chiselPending = false;
		}
		
		if (!chiselPending)
		{
			return false;
		}
		
		Item chisel = Inventory.getFirst(CHISEL);
		if (chisel == null)
		{
			return false;
		}
		
		if (Players.getLocal().isAnimating())
		{
			sleep(Rand.nextInt(5, 8));
			return true;
		}
		
		if (Production.isOpen())
		{
			Production.chooseOption(config.craft().ordinal() + 1);
			sleep(2);
			return true;
		}
		
		chisel.useOn(Inventory.getFirst(AMETHYST));
		return true;
	}
}
