package mining.task;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

/**
 * Finds the Daeyalt essence rock that DaeyaltEssenceTask mines.
 */
public class TargetFinder
{
	// Only the rock that can be mined now carries this id; the others wait depleted.
	private static final int ACTIVE_DAEYALT_ESSENCE = 39095;

	public static TileObject findTarget()
	{
		return TileObjects.getNearest(object -> object.getId() == ACTIVE_DAEYALT_ESSENCE && Reachable.isInteractable(object));
	}
}
